/*
 * Writes and reads the territories table, the same table MetadataDao.insertTerritories and
 * getTerritories use, so rows saved through either DAO are visible to both.
 */
package com.example.aldaxsfa.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.aldaxsfa.data.local.entity.TerritoryEntity

@Dao
interface TerritoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTerritories(territories: List<TerritoryEntity>)

    @Query("SELECT * FROM territories")
    suspend fun getAllTerritories(): List<TerritoryEntity>
}
