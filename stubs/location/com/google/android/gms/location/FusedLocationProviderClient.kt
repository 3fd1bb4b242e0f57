/*
 * Stand-in for play-services-location's client (stubs/location): lastLocation is the newest of the
 * platform LocationManager's last known locations (GPS, network, fused, passive), or null.
 */
package com.google.android.gms.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.tasks.Task

class FusedLocationProviderClient(private val context: Context) {
    val lastLocation: Task<Location?>
        get() = Task.run {
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            manager.allProviders
                .mapNotNull { manager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
        }
}
