package com.example.aldaxsfa.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room entity for an employee leave request.
 *
 * New requests start with status "Pending" and `synced=false`.
 */
@Entity(tableName = "employee_leave_requests")
data class EmployeeLeaveRequestEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val leaveType: String,
    val startDate: String,
    val endDate: String,
    val reason: String,
    val status: String = "Pending",
    val daysRequested: Double = 1.0,
    val appliedAt: String = "",
    val employeeId: Int = 0,
    val synced: Boolean = false,
)
