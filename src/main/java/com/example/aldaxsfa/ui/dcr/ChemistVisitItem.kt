/*
 * Holds one chemist visit with its order details, remarks, and optional check-in coordinates and
 * time.
 */
package com.example.aldaxsfa.ui.dcr

import com.example.aldaxsfa.data.local.entity.ChemistEntity

data class ChemistVisitItem(
    val chemist: ChemistEntity,
    val pobBrand: String?,
    val pobQty: Int,
    val remarks: String,
    val checkedInLat: Double?,
    val checkedInLng: Double?,
    val checkInTime: String
)
