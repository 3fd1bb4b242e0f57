package com.example.aldaxsfa.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

// ── PATCH ENTITY ─────────────────────────────────────────────────────────────
@Entity(tableName = "patches")
data class PatchEntity(
    @PrimaryKey val id: Int,
    val name: String,
    val territoryId: Int,
    val synced: Boolean = true
)
