/*
 * Queues expense rows for upload. Unsynced rows are listed and counted as a Flow, then flagged one
 * at a time by id.
 */
package com.example.aldaxsfa.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.example.aldaxsfa.data.local.entity.ExpenseEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ExpenseDao {
    @Insert
    suspend fun insert(expense: ExpenseEntity): Long

    @Query("SELECT * FROM expenses WHERE is_synced = 0")
    suspend fun getUnsynced(): List<ExpenseEntity>

    /**
     * Flags only the single row with this id, so a batch upload needs one call per expense.
     */
    @Query("UPDATE expenses SET is_synced = 1 WHERE id = :localId")
    suspend fun markSynced(localId: Long)

    @Query("SELECT COUNT(*) FROM expenses WHERE is_synced = 0")
    fun getUnsyncedCountFlow(): Flow<Int>
}
