/*
 * Reads and writes the chemists table and tracks upload state through its is_synced flag.
 * getUnsyncedChemists returns rows still at 0. markSynced sets the flag to 1 for given ids, so
 * later unsynced reads skip those rows.
 */
package com.example.aldaxsfa.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.example.aldaxsfa.data.local.entity.ChemistEntity

@Dao
interface ChemistDao {
    @Query("SELECT * FROM chemists")
    suspend fun getAllChemists(): List<ChemistEntity>

    @Query("SELECT * FROM chemists WHERE id = :id")
    suspend fun getChemistById(id: Int): ChemistEntity?

    @Query("SELECT * FROM chemists WHERE is_synced = 0")
    suspend fun getUnsyncedChemists(): List<ChemistEntity>

    /**
     * status is a separate text column from is_synced, so a row can be 'PENDING' and synced at the
     * same time.
     */
    @Query("SELECT * FROM chemists WHERE status = 'PENDING'")
    suspend fun getPendingChemists(): List<ChemistEntity>

    /**
     * REPLACE removes any row with the same primary key and inserts the new one. The Long returned
     * is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChemist(chemist: ChemistEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChemists(chemists: List<ChemistEntity>)

    @Update
    suspend fun updateChemist(chemist: ChemistEntity)

    @Delete
    suspend fun deleteChemist(chemist: ChemistEntity)

    /**
     * Room expands the list into one bind parameter per id; an empty list matches no rows.
     */
    @Query("UPDATE chemists SET is_synced = 1 WHERE id IN (:ids)")
    suspend fun markSynced(ids: List<Int>)
}
