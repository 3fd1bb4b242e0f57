/*
 * Reads and writes the kol_doctors table with the same sync pattern as ChemistDao. Rows at
 * is_synced = 0 are listed for upload, and markSynced sets the flag to 1 by id. status is a
 * separate text column, so the 'PENDING' query is independent of sync state.
 */
package com.example.aldaxsfa.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.example.aldaxsfa.data.local.entity.KolDoctorEntity

@Dao
interface KolDoctorDao {
    @Query("SELECT * FROM kol_doctors")
    suspend fun getAllDoctors(): List<KolDoctorEntity>

    @Query("SELECT * FROM kol_doctors WHERE id = :id")
    suspend fun getDoctorById(id: Int): KolDoctorEntity?

    @Query("SELECT * FROM kol_doctors WHERE is_synced = 0")
    suspend fun getUnsyncedDoctors(): List<KolDoctorEntity>

    @Query("SELECT * FROM kol_doctors WHERE status = 'PENDING'")
    suspend fun getPendingDoctors(): List<KolDoctorEntity>

    /**
     * REPLACE deletes any row with the same primary key before inserting. The Long returned is the
     * row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDoctor(doctor: KolDoctorEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDoctors(doctors: List<KolDoctorEntity>)

    @Update
    suspend fun updateDoctor(doctor: KolDoctorEntity)

    @Delete
    suspend fun deleteDoctor(doctor: KolDoctorEntity)

    /**
     * An empty ids list matches no rows.
     */
    @Query("UPDATE kol_doctors SET is_synced = 1 WHERE id IN (:ids)")
    suspend fun markSynced(ids: List<Int>)
}
