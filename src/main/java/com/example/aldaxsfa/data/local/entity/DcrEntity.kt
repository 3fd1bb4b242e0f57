/*
 * Defines the Room row for one activity in dcr_activities, with a locally generated key, an
 * optional serverId and a sync flag.
 */
package com.example.aldaxsfa.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With localId left at 0, Room assigns the next key on insert; isSynced starts false here, while
 * ChemistEntity's synced starts true.
 */
@Entity(tableName = "dcr_activities")
data class DcrEntity(
    @PrimaryKey(autoGenerate = true) val localId: Long = 0,
    val serverId: Long? = null,
    val dcrDate: String,
    val deviation: Boolean,
    val territoryId: Int,
    val territoryPatchId: Int,
    val jointWorkManagerIds: String,
    val checkedInLat: Double?,
    val checkedInLng: Double?,
    val checkInTime: String,
    val detailingBrandIds: String,
    val dcrType: String,
    val targetPersonId: Int,
    val detailingDuration: Int = 0,
    val businessStatus: String? = null,
    val gifts: String? = null,
    val pobBrand: String? = null,
    val pobQty: Int = 0,
    val isSynced: Boolean = false
)
