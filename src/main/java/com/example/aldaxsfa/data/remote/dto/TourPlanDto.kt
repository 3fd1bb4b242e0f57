/*
 * Holds one tour plan for kotlinx.serialization, with property names matching the snake_case JSON
 * keys; a missing target_patch or planned_doctors becomes null, and a missing status becomes
 * Draft.
 */
package com.example.aldaxsfa.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class TourPlanDto(
    val id: Int,
    val financial_year_id: Int,
    val month_name: String,
    val planned_date: String,
    val territory: Int,
    val target_patch: Int? = null,
    val planned_doctors: List<Int>? = null,
    val status: String = "Draft"
)
