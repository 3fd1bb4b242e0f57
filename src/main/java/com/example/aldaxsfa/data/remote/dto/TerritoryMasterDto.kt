/*
 * Holds one territory record that kotlinx serialization converts to and from serialized data.
 */
package com.example.aldaxsfa.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Absent status fields decode as "Active"; an absent distance_km decodes as 0.0.
 */
@Serializable
data class TerritoryMasterDto(val id: Int, val territory_code: String, val territory_name: String, val territory_status: String = "Active", val distance_km: Double = 0.0, val status: String = "Active")
