/*
 * Body for performApprovalAction; default Gson drops comments from the JSON when it is null.
 */
package com.example.aldaxsfa.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ApprovalActionRequest(
    @SerializedName("approval_id") val approvalId: Int,
    @SerializedName("action") val action: String,
    @SerializedName("comments") val comments: String?
)
