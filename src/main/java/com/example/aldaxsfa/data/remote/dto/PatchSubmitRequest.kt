/*
 * Gson request body with the same three fields and JSON keys as PatchDto, so both serialize to the
 * same shape.
 */
package com.example.aldaxsfa.data.remote.dto

import com.google.gson.annotations.SerializedName

data class PatchSubmitRequest(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("territory_id") val territoryId: Int
)
