package com.example.aldaxsfa.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

// ── TOUR PLAN ENTITY ─────────────────────────────────────────────────────────
@Entity(tableName = "tour_plans")
data class TourPlanEntity(
    @PrimaryKey(autoGenerate = true) val localId: Long = 0,
    val planDate: String,
    val territoryId: Int,
    val territoryName: String,
    val patchId: Int,
    val patchName: String,
    val remarks: String?,
    val isSynced: Boolean = false
)
