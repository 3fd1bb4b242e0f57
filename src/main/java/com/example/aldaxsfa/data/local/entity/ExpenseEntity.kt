/*
 * Holds one working day's expense amounts, km readings and optional receipt URI; new instances
 * default to localId 0 and unsynced.
 */
package com.example.aldaxsfa.data.local.entity

data class ExpenseEntity(
    val localId: Long = 0,
    val workingDate: String,
    val workStationType: String,
    val daAmount: Double,
    val startKm: Double,
    val endKm: Double,
    val taAmount: Double,
    val otherExpenses: Double,
    val otherReason: String?,
    val receiptLocalUri: String?,
    val isSynced: Boolean = false
)
