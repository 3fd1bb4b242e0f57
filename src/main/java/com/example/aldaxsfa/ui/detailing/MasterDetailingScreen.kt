/*
 * Lists the e-detailing presentations held by the view model as cards inside the shared CRM master
 * frame, and hands the frame's Sync button to viewModel.syncDetailings. The list, loading flag and
 * error come from three state flows, and any emission recomposes the screen. Each card parses its
 * presentation's pages through the pages() extension and counts how many slides already point at a
 * local file.
 */
package com.example.aldaxsfa.ui.detailing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.aldaxsfa.theme.Primary
import com.example.aldaxsfa.theme.Success
import com.example.aldaxsfa.ui.doctor.CrmMasterScaffold

/**
 * E-detailing library: the presentations stored on the device with their page counts, and a sync
 * that pulls them and downloads every slide for offline use.
 */
@Composable
fun MasterDetailingScreen(viewModel: MasterDetailingViewModel, onBack: () -> Unit) {
    val detailings by viewModel.detailings.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()

    CrmMasterScaffold(
        title = "E-Detailing Library",
        isLoading = isLoading,
        error = error,
        isEmpty = detailings.isEmpty(),
        emptyText = "No presentations yet. Sync to download them.",
        onBack = onBack,
        onSync = { viewModel.syncDetailings() }
    ) {
        // Keying items by id keeps each card's remembered page list with its own presentation when
        // a sync reorders or replaces the list.
        items(detailings, key = { it.id }) { detailing ->
            val pages = remember(detailing.pagesJson) { detailing.pages() }
            val onDevice = pages.count { it.image_url.startsWith("file://") }
            Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) {
                Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(detailing.detailingName, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    detailing.description?.let { Text(it, fontSize = 14.sp) }
                    // The singular form is used only for exactly one page, so zero reads "0
                    // pages".
                    Text(if (pages.size == 1) "1 page" else "${pages.size} pages", fontSize = 13.sp, color = Primary)
                    // Green needs every page to be local and at least one page, so an empty
                    // presentation shows "0 of 0" in grey rather than green.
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
