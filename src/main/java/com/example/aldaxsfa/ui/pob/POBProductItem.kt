package com.example.aldaxsfa.ui.pob

/**
 * One product line of a POB booking, stored as JSON in POBBookingEntity.itemsJson. price is the
 * unit price (PTR) and qty the ordered quantity.
 */
data class POBProductItem(
    val brandId: Int,
    val price: Double,
    val qty: Int
)
