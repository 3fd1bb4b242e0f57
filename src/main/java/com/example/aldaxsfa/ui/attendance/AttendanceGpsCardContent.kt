/*
 * Renders a location status card and lets the user refresh the device position. The shared
 * userLocation state drives everything. While it is null, the card shows placeholder text and a
 * pulsing icon. Once it is set, the card compares the distance from viewModel.calculateDistance
 * against a 100 meter radius to show on-site or off-site status. The Refresh button checks
 * location permission first: it either launches the permission request or reads the fused client's
 * last known location into userLocation, which recomposes the card.
 */
package com.example.aldaxsfa.ui.attendance

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.example.aldaxsfa.theme.Success
import com.example.aldaxsfa.theme.Tertiary
import com.google.android.gms.location.FusedLocationProviderClient

/**
 * All dependencies are passed in, so the caller owns userLocation and pulseScale. A value written
 * here is seen by any other composable reading the same state.
 */
class AttendanceGpsCardContent(
    private val context: Context,
    private val client: FusedLocationProviderClient,
    private val launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val userLocation: MutableState<Location?>,
    private val pulseScale: State<Float>,
    private val viewModel: AttendanceViewModel
) {
    /**
     * The lint suppression relies on the click handler checking ACCESS_FINE_LOCATION before it
     * reads lastLocation.
     */
    @SuppressLint("MissingPermission")
    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The circle scales to a fixed 1.0 once a fix exists, so the pulse only runs while
            // scanning. Reading pulseScale.value here makes the card recompose on every pulse
            // frame.
            Box(
                modifier = Modifier
                    .size(72.dp)
                    .clip(CircleShape)
                    .background(
                        if (userLocation.value != null) Success.copy(alpha = 0.15f)
                        else MaterialTheme.colorScheme.error.copy(alpha = 0.15f)
                    )
                    .scale(if (userLocation.value != null) 1.0f else pulseScale.value),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    Icons.Filled.LocationOn,
                    contentDescription = null,
                    modifier = Modifier.size(36.dp),
                    tint = if (userLocation.value != null) Success else MaterialTheme.colorScheme.error
                )
            }

            // takeIf returns the active label only when a location is present; otherwise it yields
            // null and the elvis picks the scanning text.
            Text(
                "GPS Geo-Tag Active".takeIf { userLocation.value != null } ?: "Scanning GPS Location...",
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp
            )

            if (userLocation.value == null) {
                Text(
                    "Calculating distance to headquarter...",
                    fontSize = 11.sp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            } else {
                // The !! assertions hold because this branch runs only when the null check above
                // failed. The distance is recomputed on every recomposition.
                val distance = viewModel.calculateDistance(userLocation.value!!.latitude, userLocation.value!!.longitude)
                // Within 100 meters of HQ counts as on-site
                val onSite = distance <= 100.0
                // The comparison uses <=, so exactly 100.0 meters shows on-site, while 100.1
                // meters shows off-site.
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        if (onSite) Icons.Filled.CheckCircle else Icons.Filled.Warning,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = if (onSite) Success else Tertiary
                    )
                    Text(
                        if (onSite) "On-Site (Within Office Radius)" else "Off-Site (Remote/Field Work)",
                        fontSize = 12.sp,
                        color = if (onSite) Success else Tertiary,
                        fontWeight = FontWeight.SemiBold
                    )
                }
                // String.format uses the default locale. For example, a latitude of -6.20876
                // renders as -6.2088 and a distance of 123.456 as 123.5.
                Text(
                    "Lat: ${String.format("%.4f", userLocation.value!!.latitude)}, Lng: ${String.format("%.4f", userLocation.value!!.longitude)}\nEstimated Distance to HQ: ${String.format("%.1f", distance)} meters",
                    fontSize = 11.sp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center
                )
            }

            // The remember keys rebuild the click lambda only when the context, client or launcher
            // changes; otherwise the same lambda instance is reused.
            Button(
                onClick = remember(context, client, launcher) {
                    {
                        // Only the fine permission is checked, so a grant of coarse location alone
                        // still counts as missing and triggers the request again.
                        val hasFine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        if (!hasFine) {
                            // Both permissions are requested together. This handler does not read
                            // location afterwards, so it takes another tap on Refresh to fetch a
                            // position.
                            launcher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
                        } else {
                            // lastLocation can deliver null when no cached fix exists. In that
                            // case userLocation keeps its old value and the card stays unchanged.
                            client.lastLocation.addOnSuccessListener { location: Location? ->
                                if (location != null) userLocation.value = location
                            }
                        }
                    }
                },
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.secondaryContainer)
            ) {
                Text("Refresh Location")
            }
        }
    }
}
