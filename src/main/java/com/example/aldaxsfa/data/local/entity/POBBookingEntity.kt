package com.example.aldaxsfa.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

// ── POB BOOKING ENTITY ────────────────────────────────────────────────────────
@Entity(tableName = "pob_bookings")
data class POBBookingEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val pobId:          String = "",
    val chemistId:      Int,
    val chemistName:    String,
    val bookingDate:    String,
    val deliveryMode:   String = "Stockist Delivery",
    val totalAmount:    Double,
    val status:         String = "Pending",
    val itemsJson:      String = "",
    val employeeId:     Int = 0,
    val synced:         Boolean = false
)
