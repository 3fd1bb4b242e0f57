/*
 * Caches detailing rows. insertDetailings replaces rows that share a primary key, and
 * getAllDetailings returns every stored row without ordering.
 */
package com.example.aldaxsfa.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.aldaxsfa.data.local.entity.DetailingEntity

@Dao
interface DetailingDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDetailings(detailings: List<DetailingEntity>)

    @Query("SELECT * FROM detailing")
    suspend fun getAllDetailings(): List<DetailingEntity>
}
