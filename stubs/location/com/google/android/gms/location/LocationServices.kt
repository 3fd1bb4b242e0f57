/*
 * Stand-in for play-services-location (stubs/location): the Google Play services app that the real
 * FusedLocationProviderClient talks to is not on this host. Only the members the app calls, answered
 * from the platform LocationManager's last known location, so a run can set the device's location.
 */
package com.google.android.gms.location

import android.content.Context

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
        FusedLocationProviderClient(context.applicationContext)
}
