/*
 * Renders the most recent AttendanceState from a Compose State: a tinted card for Success, an
 * error-coloured card for Error, and no output for Idle or Loading. Because state.value is read
 * inside the composable, each new state recomposes it.
 */
package com.example.aldaxsfa.ui.attendance

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.aldaxsfa.theme.success

/**
 * The outcome of the last punch: the server's message with time, geo status and distance, or the
 * error text. Idle and Loading show nothing.
 */
@Composable
fun AttendanceResult(state: State<AttendanceState>) {
    // The when binds state.value once to s, so both branches smart-cast the same snapshot instead
    // of reading the State twice.
    when (val s = state.value) {
        is AttendanceState.Success -> Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = success.copy(alpha = 0.1f))
        ) {
            Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(s.message, color = success, fontWeight = FontWeight.Bold, fontSize = 13.sp)
                Text("Time: ${s.time}", fontSize = 12.sp)
                // A null geoStatus or distance drops its line rather than showing a placeholder.
                s.geoStatus?.let { Text("Geo-Status: $it", fontSize = 12.sp) }
                // String.format without a locale uses the device default, so a distance of 12.345
                // shows as "12.3", or as "12,3" in a comma-decimal locale.
                s.distance?.let { Text("Distance: ${String.format("%.1f", it)} meters", fontSize = 12.sp) }
            }
        }
        is AttendanceState.Error -> Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer)
        ) {
            Text(
                s.message,
                modifier = Modifier.padding(12.dp),
                color = MaterialTheme.colorScheme.error,
                fontSize = 13.sp
            )
        }
        else -> {}
    }
}
