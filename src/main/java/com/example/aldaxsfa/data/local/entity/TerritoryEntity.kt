package com.example.aldaxsfa.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

// ── TERRITORY ENTITY ─────────────────────────────────────────────────────────
@Entity(tableName = "territories")
data class TerritoryEntity(
    @PrimaryKey val id: Int,
    val name: String = "",
    val territoryCode: String? = null,
    val territoryName: String = name,
    val territoryStatus: String? = "Active",
    val distanceKm: Double? = 0.0,
    val status: String? = "Active",
    val synced: Boolean = true
)
