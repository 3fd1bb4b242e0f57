/*
 * Carries a chemist record to send, with Gson writing each camelCase property under the snake_case
 * key that ChemistMasterDto reads, except address.
 */
package com.example.aldaxsfa.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * territoryId is written under the "territory" key and holds only the ID.
 */
data class ChemistSubmitRequest(
    @SerializedName("id") val id: Int,
    @SerializedName("chemist_code") val chemistCode: String?,
    @SerializedName("chemist_name") val chemistName: String,
    @SerializedName("territory") val territoryId: Int?,
    @SerializedName("dr_chamber") val drChamber: String?,
    @SerializedName("contact_no") val contactNo: String?,
    @SerializedName("status") val status: String
)
