/*
 * Defines the Room row for one chemist in the chemists table, keyed by an id the caller supplies
 * rather than one Room generates.
 */
package com.example.aldaxsfa.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * chemistName defaults to whatever name was passed, so both hold the same text unless set
 * separately.
 */
@Entity(tableName = "chemists")
data class ChemistEntity(
    @PrimaryKey val id: Int,
    val name: String = "",
    val patchId: Int = 0,
    val patchName: String = "",
    val chemistCode: String? = null,
    val chemistName: String = name,
    val territoryId: Int? = null,
    val drChamber: String? = null,
    val address: String? = null,
    val contactNo: String? = null,
    val status: String = "Active",
    val synced: Boolean = true
)
