/*
 * Holds a sync call's reply: status text, an optional message and, if present, the synced ids.
 */
package com.example.aldaxsfa.data.remote.dto

import com.google.gson.annotations.SerializedName

data class SyncStatusResponse(
    @SerializedName("status") val status: String,
    @SerializedName("message") val message: String?,
    @SerializedName("synced_ids") val syncedIds: List<Long>? = null
)
