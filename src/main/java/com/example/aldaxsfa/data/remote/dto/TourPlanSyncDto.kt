/*
 * Describes a tour plan for Gson, where each SerializedName keeps the snake_case JSON key while
 * the Kotlin property uses camelCase.
 */
package com.example.aldaxsfa.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * It has no planned doctors list and no default values, and targetPatch is its only nullable
 * field.
 */
data class TourPlanSyncDto(
    @SerializedName("id")
    val id: Int,

    @SerializedName("financial_year_id")
    val financialYearId: Int,

    @SerializedName("month_name")
    val monthName: String,

    @SerializedName("planned_date")
    val plannedDate: String,

    @SerializedName("territory")
    val territory: Int,

    @SerializedName("target_patch")
    val targetPatch: Int?,

    @SerializedName("status")
    val status: String
)
