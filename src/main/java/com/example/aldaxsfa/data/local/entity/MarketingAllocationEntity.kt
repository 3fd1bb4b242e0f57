/*
 * Holds one material allocation as immutable data, with every field required and non-null.
 */
package com.example.aldaxsfa.data.local.entity

data class MarketingAllocationEntity(
    val id: Int,
    val materialCode: String,
    val materialName: String,
    val allocatedQty: Int,
    val utilisedQty: Int,
    val allocationDate: String
)
