package com.example.aldaxsfa.ui.detailing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.aldaxsfa.data.remote.dto.DetailingPageDto
import com.example.aldaxsfa.theme.Primary
import com.example.aldaxsfa.theme.Success
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * E-detailing library: the presentations stored on the device with their page counts, and a sync
 * that pulls them and downloads every slide for offline use.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MasterDetailingScreen(viewModel: MasterDetailingViewModel, onBack: () -> Unit) {
    val detailings by viewModel.detailings.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("E-Detailing Library", fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    IconButton(onClick = { viewModel.syncDetailings() }, enabled = !isLoading) {
                        Icon(Icons.Default.Sync, contentDescription = "Sync")
                    }
                }
            )
        }
    ) { paddingValues ->
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            if (isLoading) LinearProgressIndicator(modifier = Modifier.fillMaxWidth(), color = Primary)
            error?.let {
                Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(16.dp))
            }
            if (detailings.isEmpty() && !isLoading) {
                Text("No presentations yet. Sync to download them.", modifier = Modifier.padding(16.dp))
            }
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                items(detailings, key = { it.id }) { detailing ->
                    // Malformed or missing page JSON counts as no pages.
                    val pages = try {
                        Gson().fromJson<List<DetailingPageDto>>(
                            detailing.pagesJson ?: "[]",
                            object : TypeToken<List<DetailingPageDto>>() {}.type
                        ) ?: emptyList()
                    } catch (e: Exception) {
                        emptyList()
                    }
                    val onDevice = pages.count { it.image_url.startsWith("file://") }
                    Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) {
                        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            Text(detailing.detailingName, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                            detailing.description?.let { Text(it, fontSize = 14.sp) }
                            Text(if (pages.size == 1) "1 page" else "${pages.size} pages", fontSize = 13.sp, color = Primary)
                            Text(
                                text = "$onDevice of ${pages.size} slides on device",
                                fontSize = 12.sp,
                                color = if (pages.isNotEmpty() && onDevice == pages.size) Success else Color.Gray
                            )
                        }
                    }
                }
            }
        }
    }
}
