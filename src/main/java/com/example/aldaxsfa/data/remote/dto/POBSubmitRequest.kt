/*
 * Request body for an order booking, with its item lines, serialized by kotlinx.serialization.
 */
package com.example.aldaxsfa.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Property names are the JSON keys unchanged, which is why they are snake_case.
 */
@Serializable
data class POBSubmitRequest(
    val pob_id: String,
    val chemist: Int,
    val territory: Int,
    val stockist: Int? = null,
    val booking_date: String,
    val delivery_mode: String = "Stockist Delivery",
    val items: List<POBItemDto>
)
