package com.example.aldaxsfa.data.remote.dto

import com.google.gson.annotations.SerializedName

/** Chemist entry of the sync-metadata tree, with the patch it belongs to. */
data class ChemistDto(
    @SerializedName("id")         val id: Int,
    @SerializedName("name")       val name: String,
    @SerializedName("patch_id")   val patchId: Int,
    @SerializedName("patch_name") val patchName: String
)
