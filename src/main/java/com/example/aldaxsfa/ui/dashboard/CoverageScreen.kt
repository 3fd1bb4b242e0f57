/*
 * Collects all DCRs, doctors and chemists from DcrViewModel, counts how many entries of each
 * master list have at least one matching DCR, and shows the count and ratio in two cards. The
 * counts are recomputed only when one of the three lists changes. Each ratio is wrapped in a
 * progress supplier that CoverageCard reads for both its gauge and its progress bar.
 */
package com.example.aldaxsfa.ui.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.aldaxsfa.ui.components.ExecutiveGaugeChart
import com.example.aldaxsfa.ui.dcr.DcrViewModel

/**
 * Doctor and chemist coverage from the saved DCRs, counted as DashboardViewModel.loadCoverageStats
 * counts it: a person is covered once any "Doctor" / "Chemist" DCR row targets them.
 */
@Composable
fun CoverageScreen(viewModel: DcrViewModel, onBack: () -> Unit) {
    val dcrs by viewModel.allDcrs.collectAsState()
    val doctors by viewModel.allDoctors.collectAsState()
    val chemists by viewModel.allChemists.collectAsState()

    // Reads the saved DCRs and masters again, as they change after the view model was created.
    LaunchedEffect(viewModel) { viewModel.reloadSavedData() }

    // Ids go into sets, so many DCRs for one person count once, and a DCR whose target is not in
    // the master list adds nothing. For example, DCRs to doctors 5, 5 and 7, with doctors 5, 7 and
    // 9 on file, give 2 covered of 3.
    val (coveredDoctors, coveredChemists) = remember(dcrs, doctors, chemists) {
        val visitedDocIds = dcrs.filter { it.dcrType == "Doctor" }.map { it.targetPersonId }.toSet()
        val visitedChemIds = dcrs.filter { it.dcrType == "Chemist" }.map { it.targetPersonId }.toSet()
        doctors.count { visitedDocIds.contains(it.id) } to chemists.count { visitedChemIds.contains(it.id) }
    }
    // The empty check avoids 0/0, which as a Float is NaN. Since the covered count never exceeds
    // the list size, each ratio stays between 0 and 1; for example, 2 of 3 gives about 0.667.
    val doctorRatio = if (doctors.isEmpty()) 0f else coveredDoctors.toFloat() / doctors.size
    val chemistRatio = if (chemists.isEmpty()) 0f else coveredChemists.toFloat() / chemists.size

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Coverage") },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The ratio goes in through a supplier, and CoverageCard calls it as a () -> Float
            // wherever it needs the value.
            CoverageCard("Doctor Coverage", coveredDoctors, doctors.size, DocProgressSupplier(doctorRatio))
            CoverageCard("Chemist Coverage", coveredChemists, chemists.size, ChemProgressSupplier(chemistRatio))
        }
    }
}

/**
 * The gauge and the linear bar read the same progress function, so they always show the same
 * fraction; the gauge is labelled with the title's first word.
 */
@Composable
private fun CoverageCard(title: String, covered: Int, total: Int, progress: () -> Float) {
    val corporateBlue = Color(0xFF0F1E36)
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFFF1F5F9))
    ) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // substringBefore(' ') turns "Doctor Coverage" into "Doctor"; a title with no space is
            // used whole.
            ExecutiveGaugeChart(percentage = progress(), title = title.substringBefore(' '))
            Column(modifier = Modifier.padding(start = 16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(title, color = corporateBlue, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Text("Covered: $covered of $total", color = corporateBlue, fontSize = 13.sp)
                // This overload takes the lambda itself, so the bar reads progress when it draws
                // rather than during composition.
                LinearProgressIndicator(progress = progress, modifier = Modifier.fillMaxWidth())
            }
        }
    }
}
