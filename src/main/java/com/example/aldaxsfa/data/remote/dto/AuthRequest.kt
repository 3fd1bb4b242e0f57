package com.example.aldaxsfa.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Login body; tenant_id and fy select the tenant and financial year the session works in.
 */
data class AuthRequest(
    @SerializedName("username") val username: String,
    @SerializedName("password") val password: String,
    @SerializedName("tenant_id") val tenantId: Int,
    @SerializedName("fy") val fy: String
)
