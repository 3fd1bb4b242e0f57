package com.example.aldaxsfa.data.repository

/**
 * Plain Int sum, so extremely large counts would overflow and wrap.
 */
class TotalUnsyncedCountCombiner {
    // Sums the unsynced DCR, tour plan and expense counts
    suspend operator fun invoke(dcrs: Int, tps: Int, expenses: Int): Int = dcrs + tps + expenses
}
