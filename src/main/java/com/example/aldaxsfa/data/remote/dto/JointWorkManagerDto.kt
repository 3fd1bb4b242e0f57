package com.example.aldaxsfa.data.remote.dto

import com.google.gson.annotations.SerializedName

/** Compact manager entry for joint work, as returned by the REST API. */
data class JointWorkManagerDto(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("designation") val designation: String? = null,
)
