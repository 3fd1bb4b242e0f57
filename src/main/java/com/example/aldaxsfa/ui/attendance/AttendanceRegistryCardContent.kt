/*
 * Renders a read-only summary of today's attendance as a bold heading and three label/value rows
 * (check-in, check-out, geo-status) separated by dividers. Each value is read from a
 * State<String?> during composition, so a change to any of them recomposes the card. A null value
 * shows a placeholder in the default onSurface color, and a present value is colored with the
 * theme's success or tertiary color.
 */
package com.example.aldaxsfa.ui.attendance

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.aldaxsfa.theme.success
import com.example.aldaxsfa.theme.tertiary

/**
 * The ColumnScope receiver means this can only be called from inside a Column's content lambda.
 */
@Composable
fun ColumnScope.AttendanceRegistryCardContent(
    checkInTime: State<String?>,
    checkOutTime: State<String?>,
    geoStatus: State<String?>
) {
    // spacedBy(10.dp) applies between every child, dividers included, so each divider sits 10dp
    // from the rows on either side.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Today's Presence Registry",
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )

        // Registry Row
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            Text("Check-In Time:", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 13.sp)
            Text(
                text = checkInTime.value ?: "--:--",
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                color = if (checkInTime.value != null) success else MaterialTheme.colorScheme.onSurface
            )
        }
        Divider(color = MaterialTheme.colorScheme.surfaceVariant)

        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            Text("Check-Out Time:", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 13.sp)
            Text(
                text = checkOutTime.value ?: "--:--",
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                color = if (checkOutTime.value != null) tertiary else MaterialTheme.colorScheme.onSurface
            )
        }
        Divider(color = MaterialTheme.colorScheme.surfaceVariant)

        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            Text("Geo-Status Logged:", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 13.sp)
            Text(
                text = geoStatus.value ?: "Not Logged",
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                color = when (geoStatus.value) {
                    "On-Site" -> success
                    "Off-Site" -> tertiary
                    else -> MaterialTheme.colorScheme.onSurface
                }
            )
        }
    }
}
