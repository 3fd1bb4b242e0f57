/*
 * Gson-mapped patch record holding an id, a name and a territory, with JSON key territory_id bound
 * to territoryId.
 */
package com.example.aldaxsfa.data.remote.dto

import com.google.gson.annotations.SerializedName

data class PatchDto(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("territory_id") val territoryId: Int
)
