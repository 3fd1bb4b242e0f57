/*
 * Caches the reference data a user works from (employee, territories, doctors, chemists, patches,
 * marketing allocations, joint work managers) and the tour plans they create. Each area has
 * REPLACE inserts keyed on the primary key, plain reads and a clear. Patches and tour plans also
 * carry an is_synced flag with unsynced reads and mark calls, so local edits can be queued for
 * upload. The clearSynced variants remove only rows already uploaded, so a refresh can drop old
 * server data without discarding pending local changes, whereas the plain clear calls delete every
 * row.
 */
package com.example.aldaxsfa.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.aldaxsfa.data.local.entity.ChemistEntity
import com.example.aldaxsfa.data.local.entity.DoctorEntity
import com.example.aldaxsfa.data.local.entity.EmployeeEntity
import com.example.aldaxsfa.data.local.entity.JointWorkManagerEntity
import com.example.aldaxsfa.data.local.entity.MarketingAllocationEntity
import com.example.aldaxsfa.data.local.entity.PatchEntity
import com.example.aldaxsfa.data.local.entity.TerritoryEntity
import com.example.aldaxsfa.data.local.entity.TourPlanEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface MetadataDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEmployee(employee: EmployeeEntity)

    /**
     * Returns an arbitrary row when several exist, and null when the table is empty; clearing
     * before insertEmployee keeps it to one row.
     */
    @Query("SELECT * FROM employee LIMIT 1")
    suspend fun getEmployee(): EmployeeEntity?

    @Query("DELETE FROM employee")
    suspend fun clearEmployee()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTerritories(territories: List<TerritoryEntity>)

    @Query("SELECT * FROM territories")
    suspend fun getTerritories(): List<TerritoryEntity>

    @Query("DELETE FROM territories")
    suspend fun clearTerritories()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDoctors(doctors: List<DoctorEntity>)

    @Query("SELECT * FROM doctors")
    suspend fun getDoctors(): List<DoctorEntity>

    @Query("DELETE FROM doctors")
    suspend fun clearDoctors()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChemists(chemists: List<ChemistEntity>)

    /**
     * Chemists here come from metadata_chemists, not from the chemists table that ChemistDao
     * reads.
     */
    @Query("SELECT * FROM metadata_chemists")
    suspend fun getChemists(): List<ChemistEntity>

    /**
     * Returns an empty list when no chemist has this patchId.
     */
    @Query("SELECT * FROM metadata_chemists WHERE patchId = :patchId")
    suspend fun getChemistsByPatch(patchId: Int): List<ChemistEntity>

    /**
     * Removes every row, including chemists still at is_synced = 0.
     */
    @Query("DELETE FROM metadata_chemists")
    suspend fun clearChemists()

    /**
     * Only synced chemists are removed. Chemists still at is_synced = 0 stay in the table.
     */
    @Query("DELETE FROM metadata_chemists WHERE is_synced = 1")
    suspend fun clearSyncedChemists()

    /**
     * Filters doctors on their patchId column; an unknown patch gives an empty list.
     */
    @Query("SELECT * FROM doctors WHERE patchId = :patchId")
    suspend fun getDoctorsByPatch(patchId: Int): List<DoctorEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPatches(patches: List<PatchEntity>)

    @Query("SELECT * FROM patches")
    suspend fun getPatches(): List<PatchEntity>

    /**
     * Deletes all patches, including unsynced local edits; clearSyncedPatches is the variant that
     * keeps them.
     */
    @Query("DELETE FROM patches")
    suspend fun clearPatches()

    /**
     * Only synced patches are removed. Patches still at is_synced = 0 stay in the table.
     */
    @Query("DELETE FROM patches WHERE is_synced = 1")
    suspend fun clearSyncedPatches()

    /**
     * Adding qty inside the UPDATE reads and writes in one statement. If no allocation has this id,
     * nothing changes. A negative qty lowers the total, e.g. 10 + (-3) = 7.
     */
    @Query("UPDATE patches SET patchUtilisedQty = patchUtilisedQty + :qty WHERE patchId = :id")
    suspend fun incrementUtilisedQty(id: Int, qty: Int)

    /**
     * Single-row REPLACE insert, matching on the same primary key as insertPatches.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPatch(patch: PatchEntity)

    /**
     * Looks up by patchId, the same column markPatchesSynced and incrementUtilisedQty match on;
     * returns null if absent.
     */
    @Query("SELECT * FROM patches WHERE patchId = :id")
    suspend fun getPatch(id: Int): PatchEntity?
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMarketingAllocations(allocations: List<MarketingAllocationEntity>)

    @Query("SELECT * FROM marketing_allocations")
    suspend fun getMarketingAllocations(): List<MarketingAllocationEntity>

    @Query("DELETE FROM marketing_allocations")
    suspend fun clearMarketingAllocations()

    // Tour Plans
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTourPlans(plans: List<TourPlanEntity>)

    /**
     * Returns the row id, which is the Long value markTourPlansSynced takes.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTourPlan(plan: TourPlanEntity): Long

    /**
     * Newest row first, because higher ids were inserted later.
     */
    @Query("SELECT * FROM tour_plans ORDER BY id DESC")
    suspend fun getTourPlans(): List<TourPlanEntity>

    /**
     * Also deletes tour plans still at is_synced = 0.
     */
    @Query("DELETE FROM tour_plans")
    suspend fun clearTourPlans()

    // Unsynced Tour Plans
    @Query("SELECT * FROM tour_plans WHERE is_synced = 0")
    suspend fun getUnsyncedTourPlans(): List<TourPlanEntity>

    /**
     * Not suspend: the Flow emits a new count whenever tour_plans changes.
     */
    @Query("SELECT COUNT(*) FROM tour_plans WHERE is_synced = 0")
    fun getUnsyncedTourPlanCountFlow(): Flow<Int>

    /**
     * ids are matched against id, so pass the row ids from insertTourPlan or from
     * getUnsyncedTourPlans rows; an empty list changes nothing.
     */
    @Query("UPDATE tour_plans SET is_synced = 1 WHERE id IN (:localIds)")
    suspend fun markTourPlansSynced(localIds: List<Long>)

    /**
     * Keeps unsynced tour plans so local plans survive a refresh.
     */
    @Query("DELETE FROM tour_plans WHERE is_synced = 1")
    suspend fun clearSyncedTourPlans()

    // Unsynced Patches
    @Query("SELECT * FROM patches WHERE is_synced = 0")
    suspend fun getUnsyncedPatches(): List<PatchEntity>

    /**
     * Matches patchId, not a separate id column; an empty list changes nothing.
     */
    @Query("UPDATE patches SET is_synced = 1 WHERE patchId IN (:ids)")
    suspend fun markPatchesSynced(ids: List<Int>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertJointWorkManagers(managers: List<JointWorkManagerEntity>)

    @Query("SELECT * FROM joint_work_managers")
    suspend fun getJointWorkManagers(): List<JointWorkManagerEntity>

    @Query("DELETE FROM joint_work_managers")
    suspend fun clearJointWorkManagers()

    // Patches by Territory
    @Query("SELECT * FROM patches WHERE territoryId = :territoryId")
    suspend fun getPatchesByTerritory(territoryId: Int): List<PatchEntity>
}
