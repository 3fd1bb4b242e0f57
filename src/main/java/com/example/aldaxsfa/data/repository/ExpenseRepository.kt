/*
 * Computes daily and travel allowances from an employee's configured rates and stores expense rows
 * locally. saveExpenseOffline inserts each row marked unsynced, then scheduleSync queues one
 * unique background sync job that needs a network connection.
 */
package com.example.aldaxsfa.data.repository

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.example.aldaxsfa.data.local.SfaDatabase
import com.example.aldaxsfa.data.local.entity.EmployeeEntity
import com.example.aldaxsfa.data.local.entity.ExpenseEntity
import com.example.aldaxsfa.sync.SyncWorker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExpenseRepository(private val context: Context?, private val database: SfaDatabase?) {

    // Calculates DA based on slab configuration for the given employee
    fun calculateDa(stationType: String, employee: EmployeeEntity): Double {
        // Upper-casing makes the match case-insensitive, so "os" picks osDaSlab; any other value
        // yields 0.0.
        return when (stationType.uppercase()) {
            "HQ" -> employee.hqDaSlab
            "OS" -> employee.osDaSlab
            "EX-HQ" -> employee.exHqDaSlab
            else -> 0.0
        }
    }

    // Calculates TA as (Closing Km - Opening Km) * per km rate, or 0 when the distance is not positive
    fun calculateTa(startKm: Double, endKm: Double, employee: EmployeeEntity): Double {
        val distance = endKm - startKm
        // Example: startKm 100, endKm 145 and a rate of 3.5 give 45 × 3.5 = 157.5; an endKm equal
        // to or below startKm gives 0.0.
        return if (distance > 0) employee.taRatePerKm * distance else 0.0
    }

    // Saves the expense locally and schedules a background sync
    suspend fun saveExpenseOffline(workingDate: String?, stationType: String?, daAmount: Double, startKm: Double, endKm: Double, taAmount: Double, otherExpenses: Double, otherReason: String?, receiptLocalUri: String?): Long = withContext(Dispatchers.IO) {
        // Null date or station type is stored as an empty string, and isSynced false marks the row
        // as pending for the sync job.
        val expense = ExpenseEntity(
            workingDate = workingDate ?: "",
            workStationType = stationType ?: "",
            daAmount = daAmount,
            startKm = startKm,
            endKm = endKm,
            taAmount = taAmount,
            otherExpenses = otherExpenses,
            otherReason = otherReason,
            receiptLocalUri = receiptLocalUri,
            isSynced = false
        )
        // With no database, nothing is inserted and 0L is returned, yet a sync is still scheduled.
        val id = database?.expenseDao()?.insert(expense) ?: 0L
        scheduleSync()
        return@withContext id
    }

    private fun scheduleSync() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val syncRequest = OneTimeWorkRequest.Builder(SyncWorker::class.java)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10, TimeUnit.SECONDS)
            .build()

        // With a null context no work is enqueued.
        context?.let {
            WorkManager.getInstance(it)
                .enqueueUniqueWork("sfa_background_sync", ExistingWorkPolicy.REPLACE, syncRequest)
        }
    }
}
