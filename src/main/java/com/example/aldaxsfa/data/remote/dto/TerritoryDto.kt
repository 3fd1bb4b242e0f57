package com.example.aldaxsfa.data.remote.dto

import com.google.gson.annotations.SerializedName

/** Territory entry of the sync-metadata tree. */
data class TerritoryDto(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String
)
