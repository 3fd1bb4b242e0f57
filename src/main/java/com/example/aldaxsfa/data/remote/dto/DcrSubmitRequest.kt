/*
 * Holds the JSON body for one submission; Gson writes each property under the snake_case key named
 * in its SerializedName annotation.
 */
package com.example.aldaxsfa.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * The manager and brand IDs are sent as single strings, not JSON arrays, so callers must encode
 * those lists themselves. Only the coordinates, business status, gifts and POB brand may be null;
 * every other field, including pobQty, always needs a value.
 */
data class DcrSubmitRequest(
    @SerializedName("local_id") val localId: Long,
    @SerializedName("dcr_date") val dcrDate: String,
    @SerializedName("deviation") val deviation: Boolean,
    @SerializedName("territory_id") val territoryId: Int,
    @SerializedName("territory_patch_id") val territoryPatchId: Int,
    @SerializedName("joint_work_manager_ids") val jointWorkManagerIds: String,
    @SerializedName("checked_in_lat") val checkedInLat: Double?,
    @SerializedName("checked_in_lng") val checkedInLng: Double?,
    @SerializedName("check_in_time") val checkInTime: String,
    @SerializedName("detailing_brand_ids") val detailingBrandIds: String,
    @SerializedName("dcr_type") val dcrType: String,
    @SerializedName("target_person_id") val targetPersonId: Int,
    @SerializedName("detailing_duration") val detailingDuration: Int,
    @SerializedName("business_status") val businessStatus: String?,
    @SerializedName("gifts") val gifts: String?,
    @SerializedName("pob_brand") val pobBrand: String?,
    @SerializedName("pob_qty") val pobQty: Int
)
