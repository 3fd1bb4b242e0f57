/*
 * Serializes one order line with kotlinx, and gross_amount keeps its snake_case name as the JSON
 * key.
 */
package com.example.aldaxsfa.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class POBItemDto(
    val brand: Int,
    val ptr: Double,
    val quantity: Int,
    val bonus: Int,
    val gross_amount: Double
)
