/*
 * Bundles the reference lists a sync download returns, which Gson maps from snake_case JSON keys
 * into camelCase fields.
 */
package com.example.aldaxsfa.data.remote.dto

import com.google.gson.annotations.SerializedName

data class SyncMetadataResponse(
    @SerializedName("territories") val territories: List<TerritoryDto>,
    @SerializedName("patches") val patches: List<PatchDto>,
    @SerializedName("doctors") val doctors: List<DoctorDto>,
    @SerializedName("chemists") val chemists: List<ChemistDto>,
    @SerializedName("joint_work_managers") val jointWorkManagers: List<JointWorkManagerDto>,
    @SerializedName("marketing_allocations") val marketingAllocations: List<MarketingAllocationDto>? = null,
    @SerializedName("leaves") val leaves: List<LeaveDto>? = null,
    @SerializedName("tour_plans") val tourPlans: List<TourPlanSyncDto>? = null
)
