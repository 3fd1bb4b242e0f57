/*
 * Renders the dashboard's bottom bar, a status line plus an optional action button, from two
 * inputs read during composition: the unsynced-record count State and the view model's sync button
 * mode flow. The count picks the status dot, colour and text. The mode, with the count in AUTO
 * mode, picks among the retry/in-progress button, the Sync Data button and no button. Both buttons
 * get their click handler from the view model through TriggerDataSyncAction.
 */
package com.example.aldaxsfa.ui.dashboard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.aldaxsfa.theme.success

// Bottom bar showing the sync status, with a sync button while records are pending.
internal class DashboardSurfaceContent(
    private val corporateBlue: Color,
    private val viewModel: DashboardViewModel,
    private val unsyncedCount: State<Int>,
) {
    @Composable
    operator fun invoke() {
        val surfaceBackground = Color.White
        val borderColor = corporateBlue.copy(alpha = 0.08f)
        // collectAsState subscribes this composable to the flow, so changing the mode (for example
        // from the debug menu) recomposes the bar with the new button.
        val buttonMode = viewModel.syncButtonMode.collectAsState().value
        Surface(
            modifier = Modifier.fillMaxWidth().navigationBarsPadding(),
            color = surfaceBackground,
            tonalElevation = 6.dp,
            shadowElevation = 6.dp,
            border = BorderStroke(1.dp, borderColor),
        ) {
            // SpaceBetween keeps the status group at the start and any button at the end; with no
            // button, the status sits alone at the start.
            Row(
                modifier =
                    Modifier.fillMaxWidth().padding(
                        horizontal = 20.dp,
                        vertical = 12.dp,
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Reading the State's value here makes the bar recompose whenever the count
                    // changes. A count of zero or below falls to the synced branch, so 0 shows
                    // "All systems synced" and 3 shows "3 Pending Syncs".
                    if (unsyncedCount.value > 0) {
                        Box(
                            modifier =
                                Modifier.size(8.dp).background(
                                    MaterialTheme.colorScheme.error,
                                    CircleShape,
                                ),
                        )
                        Text(
                            text = "${unsyncedCount.value} Pending Syncs",
                            color = MaterialTheme.colorScheme.error,
                            fontWeight = FontWeight.Bold,
                            fontSize = 13.sp,
                        )
                    } else {
                        Box(
                            modifier =
                                Modifier.size(8.dp).background(
                                    success,
                                    CircleShape,
                                ),
                        )
                        Text(
                            text = "All systems synced",
                            color = success,
                            fontWeight = FontWeight.Bold,
                            fontSize = 13.sp,
                        )
                    }
                }
                // In AUTO mode this uses the same condition as the status row, so the button
                // appears exactly when the error status does; the debug menu can force the other
                // modes.
                if (buttonMode == SyncButtonMode.RETRY || buttonMode == SyncButtonMode.IN_PROGRESS) {
                    DebugSyncStateButton(buttonMode, viewModel)
                } else if (buttonMode == SyncButtonMode.SYNC || (buttonMode == SyncButtonMode.AUTO && unsyncedCount.value > 0)) {
                    val buttonShape = RoundedCornerShape(10.dp)
                    val syncButtonBackground = Color(0xFF1E3A8A)
                    // remember keyed on the view model keeps one handler instance across
                    // recompositions, so the Button is not handed a new onClick each time the
                    // count or mode changes; a different view model builds a new one.
                    Button(
                        onClick =
                            remember(
                                viewModel,
                            ) {
                                TriggerDataSyncAction(viewModel)
                            },
                        shape = buttonShape,
                        colors =
                            ButtonDefaults.buttonColors(
                                containerColor = syncButtonBackground,
                            ),
                        contentPadding = PaddingValues(horizontal = 14.dp, vertical = 6.dp),
                    ) {
                        // The icon and label sit in their own Row so spacedBy(6.dp) puts the gap
                        // between them inside the button.
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                        ) {
                            Icon(
                                imageVector = Icons.Default.Sync,
                                contentDescription = null,
                                modifier = Modifier.size(14.dp),
                            )
                            Text(
                                "Sync Data",
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * The retry (error) and in-progress buttons that the debug menu can put in the bottom bar. Retry
 * starts the same upload as "Sync Data"; the in-progress button is disabled.
 */
@Composable
private fun DebugSyncStateButton(buttonMode: SyncButtonMode, viewModel: DashboardViewModel) {
    // Only RETRY counts as retry; IN_PROGRESS, the only other mode routed here, gives a disabled
    // button with a spinner and "Syncing...".
    val isRetry = buttonMode == SyncButtonMode.RETRY
    // The handler is built even when disabled, but with enabled false the Button ignores clicks,
    // so the in-progress state cannot start a second upload from here.
    Button(
        onClick = remember(viewModel) { TriggerDataSyncAction(viewModel) },
        enabled = isRetry,
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
        contentPadding = PaddingValues(horizontal = 14.dp, vertical = 6.dp),
    ) {
        // The leading slot swaps between the refresh icon and a 14.dp spinner, so the button keeps
        // the same height in both states.
        if (isRetry) {
            Icon(Icons.Default.Refresh, contentDescription = null, modifier = Modifier.size(14.dp))
        } else {
            CircularProgressIndicator(modifier = Modifier.size(14.dp), strokeWidth = 2.dp)
        }
        // Button content is laid out in a row, so this start padding gives the same 6.dp gap that
        // the Sync Data button gets from spacedBy.
        Text(
            if (isRetry) "Retry Sync" else "Syncing...",
            modifier = Modifier.padding(start = 6.dp),
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
