/*
 * Renders the attendance punch card as a padded, centred column: a title, a row with check-in and
 * check-out buttons, a progress bar and an animated result panel. The button enablement follows
 * from the check-in time, the check-out time and the attendance state. Each read of a .value here
 * makes Compose redraw the card when that state changes. Taps call onCheckIn or onCheckOut with
 * the view model, context and location holder.
 */
package com.example.aldaxsfa.ui.attendance

import android.content.Context
import android.location.Location
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.aldaxsfa.theme.primary
import com.example.aldaxsfa.theme.success
import com.example.aldaxsfa.theme.tertiary

/**
 * Declared on ColumnScope, so it can only be called from inside a Column's content. Only
 * userLocation is passed as a MutableState, and it goes on to both punch handlers.
 */
@Composable
fun ColumnScope.AttendancePunchCardContent(
    viewModel: AttendanceViewModel,
    context: Context,
    checkInTime: State<String?>,
    state: State<AttendanceState>,
    userLocation: MutableState<Location?>,
    checkOutTime: State<String?>
) {
    Column(
        modifier = Modifier.padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            "Daily Punch Cockpit",
            fontWeight = FontWeight.Bold,
            fontSize = 14.sp
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Enabled only while no check-in time is recorded and no request is loading.
            // weight(1f) on both buttons splits the row width equally after the 12dp gap.
            Button(
                onClick = { onCheckIn(viewModel, context, userLocation) },
                modifier = Modifier
                    .weight(1f)
                    .height(52.dp),
                enabled = checkInTime.value == null && state.value !is AttendanceState.Loading,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = success)
            ) {
                Text("IN-SHOP", fontSize = 12.sp, fontWeight = FontWeight.Bold, color = Color.White, textAlign = TextAlign.Center)
            }

            // Enabled only after a check-in time exists and before a check-out time does, never
            // while loading. For example, check-in set, check-out null and state Success gives an
            // enabled button.
            Button(
                onClick = { onCheckOut(viewModel, context, userLocation) },
                modifier = Modifier
                    .weight(1f)
                    .height(52.dp),
                enabled = checkInTime.value != null && checkOutTime.value == null && state.value !is AttendanceState.Loading,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = tertiary)
            ) {
                Text("OUT-SHOP", fontSize = 12.sp, fontWeight = FontWeight.Bold, color = Color.White, textAlign = TextAlign.Center)
            }
        }

        // Shown only for Loading, the same state that disables both buttons, so neither can be
        // pressed while the bar is visible.
        if (state.value is AttendanceState.Loading) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth(), color = primary)
        }

        // Any other state, such as Loading, hides the result with an exit animation. The whole
        // state holder is passed, so AttendanceResult reads the current value itself.
        AnimatedVisibility(
            visible = state.value is AttendanceState.Success || state.value is AttendanceState.Error
        ) {
            AttendanceResult(state)
        }
    }
}
