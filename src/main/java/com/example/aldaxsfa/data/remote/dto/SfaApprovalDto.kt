/*
 * Holds one server approval request as Gson maps it from snake_case JSON, naming requester, page,
 * action and status.
 */
package com.example.aldaxsfa.data.remote.dto

import com.google.gson.annotations.SerializedName

data class SfaApprovalDto(
    @SerializedName("id") val id: Int,
    @SerializedName("requester_name") val requester_name: String,
    @SerializedName("page_name") val page_name: String,
    @SerializedName("action_type") val action_type: String,
    @SerializedName("description") val description: String,
    @SerializedName("proposed_data") val proposed_data: Map<String, Any>,
    @SerializedName("requested_at") val requested_at: String,
    @SerializedName("status") val status: String
)
