/*
 * Holds an employee's profile row: name, employment type, three slab amounts and a per-km rate.
 */
package com.example.aldaxsfa.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id defaults to 1, so inserts that leave it out all use the same key.
 */
@Entity(tableName = "employee_profile")
data class EmployeeEntity(
    @PrimaryKey val id: Int = 1,
    val name: String,
    val employmentType: String,
    val hqDaSlab: Double,
    val exHqDaSlab: Double,
    val osDaSlab: Double,
    val taRatePerKm: Double
)
