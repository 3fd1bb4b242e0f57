package com.example.aldaxsfa.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.aldaxsfa.data.local.entity.POBBookingEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface POBBookingDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPOBBooking(booking: POBBookingEntity): Long

    @Query("SELECT * FROM pob_bookings WHERE employeeId = :employeeId ORDER BY id DESC")
    suspend fun getPOBBookingsByEmployee(employeeId: Int): List<POBBookingEntity>

    /**
     * Oldest first, so bookings are sent in the order they were created.
     */
    @Query("SELECT * FROM pob_bookings WHERE synced = 0 ORDER BY id ASC")
    suspend fun getUnsyncedPOBBookings(): List<POBBookingEntity>

    @Query("UPDATE pob_bookings SET synced = 1 WHERE id IN (:ids)")
    suspend fun markSynced(ids: List<Int>)

    /**
     * SUM gives NULL when the table is empty, hence Double?. Example: bookings of 37.5 and 20.0 give 57.5.
     * Synced rows are counted as well.
     */
    @Query("SELECT SUM(totalAmount) FROM pob_bookings")
    fun getPOBTotalAmountFlow(): Flow<Double?>
}
