/*
 * Holds one doctor record that Gson reads from JSON, mapping snake_case keys such as patch_id to
 * camelCase properties.
 */
package com.example.aldaxsfa.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Only specialty is nullable, so it is the one field the JSON may leave out or send as null.
 */
data class DoctorDto(
    @SerializedName("id")         val id: Int,
    @SerializedName("name")       val name: String,
    @SerializedName("patch_id")   val patchId: Int,
    @SerializedName("patch_name") val patchName: String,
    @SerializedName("specialty")  val specialty: String? = null,
)
