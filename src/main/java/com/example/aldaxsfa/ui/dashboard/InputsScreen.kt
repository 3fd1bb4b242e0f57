/*
 * Lists the promotional material allocations held by the shared DCR view model. Entering the
 * screen triggers a reload of the saved data. The collected list then drives either an empty-state
 * message or one card per allocation. Remaining stock is never stored; it is worked out on screen
 * from the allocated and utilised quantities.
 */
package com.example.aldaxsfa.ui.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.aldaxsfa.ui.dcr.DcrViewModel

/**
 * Promotional inputs allocated to the user: allocated, utilised and remaining stock per item.
 */
@Composable
fun InputsScreen(viewModel: DcrViewModel, onBack: () -> Unit) {
    // The colours are defined again here, not passed in, so they must be kept matching
    // DashboardScreen by hand.
    val corporateBlue = Color(0xFF0F1E36)
    val textLight = Color(0xFF475569)
    // Collected with a delegate, so each new list from the flow recomposes the screen and the list
    // below.
    val allocations by viewModel.marketingAllocations.collectAsState()

    // The shared DCR view model may have loaded before login or before the master-data sync, so
    // its lists are read again whenever this screen opens, leaving an in-progress DCR's picks alone.
    LaunchedEffect(viewModel) { viewModel.reloadSavedData() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Inputs") },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
                }
            )
        }
    ) { paddingValues ->
        if (allocations.isEmpty()) {
            // The message is drawn in the same Scaffold content as the list, which has no rows
            // then, so only the text is visible.
            Text("No inputs allocated", modifier = Modifier.padding(paddingValues).padding(16.dp), color = textLight)
        }
        // The Scaffold padding keeps the list clear of the top bar; the 16 dp content padding
        // scrolls with the items.
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Rows are keyed by allocation id so they keep their identity when the list reloads.
            // LazyColumn needs these keys to be unique, and a repeated id makes it throw.
            items(allocations, key = { it.id }) { alloc ->
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(containerColor = Color(0xFFF1F5F9))
                ) {
                    // A 4 dp gap separates name, code and the quantity row inside each card.
                    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text(alloc.materialName, color = corporateBlue, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                        Text("Code: ${alloc.materialCode}", color = textLight, fontSize = 12.sp)
                        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                            Text("Allocated: ${alloc.allocatedQty}", color = corporateBlue, fontSize = 12.sp)
                            Text("Utilised: ${alloc.utilisedQty}", color = corporateBlue, fontSize = 12.sp)
                            // Worked on the fly, e.g. 50 allocated and 12 utilised shows 38.
                            // Nothing bounds it, so utilised above allocated gives a negative
                            // number.
                            Text("Remaining: ${alloc.allocatedQty - alloc.utilisedQty}", color = corporateBlue, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                        }
                    }
                }
            }
        }
    }
}
