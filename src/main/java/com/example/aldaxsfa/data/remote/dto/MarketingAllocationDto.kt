/*
 * Holds one marketing material allocation read through Gson, whose SerializedName annotations map
 * snake_case JSON fields onto these camelCase properties.
 */
package com.example.aldaxsfa.data.remote.dto

import com.google.gson.annotations.SerializedName

data class MarketingAllocationDto(
    @SerializedName("id") val id: Int,
    @SerializedName("material_code") val materialCode: String,
    @SerializedName("material_name") val materialName: String,
    @SerializedName("allocated_qty") val allocatedQty: Int,
    @SerializedName("utilised_qty") val utilisedQty: Int,
    @SerializedName("allocation_date") val allocationDate: String
)
