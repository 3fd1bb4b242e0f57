package com.example.aldaxsfa.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room entity for a detailing presentation.
 *
 * [pagesJson] holds the presentation's pages as a JSON string.
 */
@Entity(tableName = "detailing_table")
data class DetailingEntity(
    @PrimaryKey val id: Int,
    @ColumnInfo(name = "detailing_name") val detailingName: String,
    val description: String? = null,
    val status: String = "Active",
    val synced: Boolean = true,
    @ColumnInfo(name = "pages") val pagesJson: String? = null
)
