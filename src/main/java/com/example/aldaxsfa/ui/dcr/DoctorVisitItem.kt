/*
 * Holds one doctor visit with its detailed brands, duration, remarks, gifts, and nullable check-in
 * coordinates and time.
 */
package com.example.aldaxsfa.ui.dcr

import com.example.aldaxsfa.data.local.entity.DoctorEntity

data class DoctorVisitItem(
    val doctor: DoctorEntity,
    val detailedBrands: List<Int>,
    val detailingDuration: Int,
    val remarks: String,
    val gifts: String,
    val checkedInLat: Double?,
    val checkedInLng: Double?,
    val checkInTime: String
)
