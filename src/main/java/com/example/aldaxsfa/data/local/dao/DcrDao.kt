/*
 * Holds dcr rows as an outgoing queue: getUnsynced and markSynced select and flag rows for upload,
 * and getUnsyncedCountFlow lets observers watch how many are still pending.
 */
package com.example.aldaxsfa.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.example.aldaxsfa.data.local.entity.DcrEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface DcrDao {

    @Insert
    suspend fun insert(dcr: DcrEntity): Long

    @Query("SELECT * FROM dcr WHERE is_synced = 0")
    suspend fun getUnsynced(): List<DcrEntity>

    @Query("UPDATE dcr SET is_synced = 1 WHERE id IN (:localIds)")
    suspend fun markSynced(localIds: List<Long>)

    @Query("SELECT * FROM dcr ORDER BY id DESC")
    suspend fun getAllDcrs(): List<DcrEntity>

    /**
     * Not suspend: the Flow emits a fresh count each time the dcr table changes.
     */
    @Query("SELECT COUNT(*) FROM dcr WHERE is_synced = 0")
    fun getUnsyncedCountFlow(): Flow<Int>
}
