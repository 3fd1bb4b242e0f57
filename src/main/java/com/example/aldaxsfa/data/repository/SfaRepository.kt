/*
 * Keeps local sales-force data in step with the server and serves it to the app from the database.
 * fetchAndSyncMetadata first replaces the cached metadata tree. It then refreshes KOL doctors,
 * chemists and detailing decks, downloading each slide image to app storage. Only the metadata
 * request can make it fail; the three later steps each catch their own errors. The read methods
 * switch to Dispatchers.IO and pass straight through to a DAO from SfaDatabase. The offline save
 * methods insert rows and then call scheduleSync, which enqueues one unique WorkManager upload job
 * that waits for a network, while the Flow methods give live unsynced counts and a POB achievement
 * percentage.
 */
package com.example.aldaxsfa.data.repository

import android.content.Context
import android.content.SharedPreferences
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.example.aldaxsfa.data.local.SfaDatabase
import com.example.aldaxsfa.data.local.entity.ChemistEntity
import com.example.aldaxsfa.data.local.entity.DcrEntity
import com.example.aldaxsfa.data.local.entity.DetailingEntity
import com.example.aldaxsfa.data.local.entity.DoctorEntity
import com.example.aldaxsfa.data.local.entity.EmployeeLeaveRequestEntity
import com.example.aldaxsfa.data.local.entity.JointWorkManagerEntity
import com.example.aldaxsfa.data.local.entity.KolDoctorEntity
import com.example.aldaxsfa.data.local.entity.MarketingAllocationEntity
import com.example.aldaxsfa.data.local.entity.PatchEntity
import com.example.aldaxsfa.data.local.entity.TerritoryEntity
import com.example.aldaxsfa.data.local.entity.TourPlanEntity
import com.example.aldaxsfa.data.remote.RetrofitClient
import com.example.aldaxsfa.data.remote.SfaApiService
import com.example.aldaxsfa.sync.SyncWorker
import com.example.aldaxsfa.utils.FileDownloader
import com.google.gson.Gson
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * Holds the application Context, used for SharedPreferences, file storage and WorkManager, and the
 * database whose DAOs every data method delegates to; it keeps no in-memory copy of any data, so
 * each read goes to the database.
 */
class SfaRepository(
    private val context: Context,
    private val database: SfaDatabase
) {
    /**
     * The access token and the vps_host base address are read from this preferences file; the
     * detailing step reopens the same file by name instead of using this field.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("sfa_prefs", Context.MODE_PRIVATE)

    // ================= FETCH AND CACHE METADATA FROM SERVER =================
    suspend fun fetchAndSyncMetadata(tenantId: Int, fy: String): Result<Unit> = withContext(Dispatchers.IO) {
        // api and token are declared outside the first try so that steps 2 to 4 can reuse them;
        // definite assignment holds because every path through the catch block returns.
        val api: SfaApiService
        val token: String

        try {
            api = RetrofitClient.getApiService(context)
            // With no stored token the sync ends at once with a "Not logged in" failure, before
            // any table is cleared.
            token = prefs.getString("access_token", null) ?: return@withContext Result.failure(Exception("Not logged in"))

            // 1. Fetch metadata tree (territories, patches, doctors, chemists, jwms, allocations, tour plans, leaves)
            val response = api.fetchMetadata("Bearer $token", tenantId, fy)
            // The body is checked for null before the !! below, so a successful status with no
            // body takes the error branch instead of throwing.
            if (response.isSuccessful && response.body() != null) {
                val metadata = response.body()!!
                val dao = database.metadataDao()

                // Clear old data & cache new server data
                dao.clearDoctors()
                // All the clears run before any insert, and no transaction wraps them here, so an
                // exception partway leaves the cleared tables empty until a later sync succeeds.
                dao.clearSyncedChemists()
                dao.clearTerritories()
                dao.clearSyncedPatches()
                dao.clearJointWorkManagers()
                dao.clearMarketingAllocations()

                // Save Territories
                dao.insertTerritories(metadata.territories.map { t ->
                    TerritoryEntity(id = t.id, name = t.name)
                })

                // Save Patches
                dao.insertPatches(metadata.patches.map { p ->
                    PatchEntity(id = p.id, name = p.name, territoryId = p.territoryId, true)
                })

                // Save Doctors
                dao.insertDoctors(metadata.doctors.map { d ->
                    DoctorEntity(id = d.id, name = d.name, patchId = d.patchId, patchName = d.patchName, specialty = d.specialty)
                })

                // Save Chemists
                dao.insertChemists(metadata.chemists.map { c ->
                    ChemistEntity(id = c.id, name = c.name, patchId = c.patchId, patchName = c.patchName)
                })

                // Save JWMs
                dao.insertJointWorkManagers(metadata.jointWorkManagers.map { j ->
                    JointWorkManagerEntity(id = j.id, name = j.name, designation = j.designation)
                })

                // Save Marketing Allocations
                metadata.marketingAllocations?.let { allocs ->
                    dao.insertMarketingAllocations(allocs.map { a ->
                        MarketingAllocationEntity(
                            id = a.id,
                            materialCode = a.materialCode,
                            materialName = a.materialName,
                            allocatedQty = a.allocatedQty,
                            utilisedQty = a.utilisedQty,
                            allocationDate = a.allocationDate
                        )
                    })
                }

                // Save Tour Plans
                dao.clearSyncedTourPlans()
                // When tourPlans is null, only the unsynced plans remain. The marketing
                // allocations and leaves behave the same way on null.
                metadata.tourPlans?.let { plans ->
                    dao.insertTourPlans(plans.map { p ->
                        val resTerritoryName = metadata.territories.find { it.id == p.territory }?.name ?: "Unknown"
                        // A null targetPatch finds no patch, because patch ids are never null, so
                        // the plan gets the name "Unknown" and patchId 0.
                        val resTargetPatchName = metadata.patches.find { it.id == p.targetPatch }?.name ?: "Unknown"
                        // The server id is reused as localId, and isSynced is true, so these rows
                        // are counted as already uploaded.
                        TourPlanEntity(
                            localId = p.id.toLong(),
                            planDate = p.plannedDate,
                            territoryId = p.territory,
                            territoryName = resTerritoryName,
                            patchId = p.targetPatch ?: 0,
                            patchName = resTargetPatchName,
                            remarks = null,
                            isSynced = true
                        )
                    })
                }

                // Save Leaves
                val leaveDao = database.employeeLeaveRequestDao()
                // Synced leave requests are cleared whatever the response holds, so synced rows that
                // the server no longer returns are dropped; requests not yet uploaded stay.
                leaveDao.clearSyncedLeaveRequests()
                // The reason field is not taken from the server record; each cached leave gets an
                // empty reason.
                metadata.leaves?.let { leaves ->
                    leaveDao.insertLeaveRequests(leaves.map { l ->
                        EmployeeLeaveRequestEntity(
                            id = l.id,
                            leaveType = l.leaveType,
                            startDate = l.startDate,
                            endDate = l.endDate,
                            reason = "",
                            status = l.status,
                            daysRequested = l.daysRequested,
                            appliedAt = l.appliedAt,
                            employeeId = l.employeeId,
                            synced = true
                        )
                    })
                }
            } else {
                // The server's error body, read once as text, becomes the failure message when
                // present.
                val errorMsg = response.errorBody()?.string() ?: "Failed to fetch metadata"
                return@withContext Result.failure(Exception(errorMsg))
            }
        } catch (e: Exception) {
            // Any exception in step 1, such as a network error or a DAO failure after the clears,
            // is returned as the failure, and steps 2 to 4 never run.
            return@withContext Result.failure(e)
        }

        // 2. Fetch & cache Doctors (KOL doctors)
        try {
            // Steps 2 to 4 run only after step 1 succeeded. Each has its own try, so a failing
            // step does not stop the next, and its error is only printed while the method still
            // returns success.
            val docRes = api.fetchDoctors("Bearer $token")
            if (docRes.isSuccessful && docRes.body() != null) {
                val doctors = docRes.body()!!
                val dao = database.kolDoctorDao()
                
                // Remove local doctors whose code matches a server record with a different id
                val currentDoctors = dao.getAllDoctors()
                // Local doctors with a null code never match because nulls are dropped here. For
                // example, if local row id 5 has code D1 and the server sends id 9 with code D1,
                // row 5 is deleted and row 9 is then inserted.
                val incomingCodes = doctors.mapNotNull { it.doctor_code }.toSet()
                currentDoctors.forEach { local ->
                    if (local.doctorCode in incomingCodes) {
                        // find scans the whole server list for each matching local doctor, so this
                        // check grows with the product of the two list sizes.
                        val incomingItem = doctors.find { it.doctor_code == local.doctorCode }
                        if (incomingItem != null && incomingItem.id != local.id) {
                            dao.deleteDoctor(local)
                        }
                    }
                }
                
                // The chemist and brand mappings are stored as JSON strings made by Gson, and are
                // left null when the server sends none.
                dao.insertDoctors(doctors.map { d ->
                    KolDoctorEntity(
                        id = d.id,
                        doctorCode = d.doctor_code,
                        doctorName = d.doctor_name,
                        registrationDate = d.registration_date,
                        qualification = d.qualification,
                        panNo = d.pan_no,
                        dateOfBirth = d.date_of_birth,
                        yearOfStartingPractice = d.year_of_starting_practice,
                        registrationNo = d.registration_no,
                        yearOfRegistration = d.year_of_registration,
                        contactNo = d.contact_no,
                        residenceAddress = d.residence_address,
                        emailId = d.email_id,
                        practiceTerritoryId = d.practice_territory,
                        verificationStatus = d.verification_status,
                        zip = d.zip,
                        practiceArea = d.practice_area,
                        institutionAddress1 = d.institution_address_1,
                        institutionAddress2 = d.institution_address_2,
                        preferredPaymentMode = d.preferred_payment_mode,
                        employeeId = d.employee,
                        status = d.status,
                        chemistMapping = d.chemist_mapping?.let { Gson().toJson(it) },
                        brandMapping = d.brand_mapping?.let { Gson().toJson(it) },
                        synced = true
                    )
                })
            }
        } catch (e: Exception) {
            // A failure here is only printed; any deletions already made above are kept.
            e.printStackTrace()
        }

        // 3. Fetch & cache Chemists
        try {
            val chemRes = api.fetchChemists("Bearer $token")
            if (chemRes.isSuccessful && chemRes.body() != null) {
                val chemists = chemRes.body()!!
                val dao = database.chemistDao()
                
                // Remove local chemists whose code matches a server record with a different id
                val currentChemists = dao.getAllChemists()
                val incomingCodes = chemists.mapNotNull { it.chemist_code }.toSet()
                currentChemists.forEach { local ->
                    if (local.chemistCode in incomingCodes) {
                        val incomingItem = chemists.find { it.chemist_code == local.chemistCode }
                        if (incomingItem != null && incomingItem.id != local.id) {
                            dao.deleteChemist(local)
                        }
                    }
                }
                
                // The lookup uses the list read before the deletions. A server chemist with no
                // local row gets patchId 0 and an empty patch name, and its name falls back to
                // chemist_name.
                val currentById = currentChemists.associateBy { it.id }
                dao.insertChemists(chemists.map { c ->
                    // Keeps the name and patch that the metadata step stored for this chemist.
                    val stored = currentById[c.id]
                    ChemistEntity(
                        id = c.id,
                        name = stored?.name ?: c.chemist_name,
                        patchId = stored?.patchId ?: 0,
                        patchName = stored?.patchName ?: "",
                        chemistCode = c.chemist_code,
                        chemistName = c.chemist_name,
                        territoryId = c.territory,
                        drChamber = c.dr_chamber,
                        address = c.address,
                        contactNo = c.contact_no,
                        status = c.status,
                        synced = true
                    )
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 4. Fetch & cache Detailings
        try {
            val detRes = api.fetchDetailing("Bearer $token")
            if (detRes.isSuccessful && detRes.body() != null) {
                val detailings = detRes.body()!!
                // One Gson instance serves every detailing item in this response.
                val gson = Gson()
                val entities = detailings.map { d ->

                    val sharedPref = context.getSharedPreferences("sfa_prefs", Context.MODE_PRIVATE)
                    // The host is reread from preferences for every detailing item.
                    var vpsHost = sharedPref.getString("vps_host", "") ?: ""
                    val baseUrl = if (vpsHost.endsWith("/")) vpsHost.substring(0, vpsHost.length - 1) else vpsHost

                    // Download each slide locally; fall back to the remote URL if the download fails
                    val localPages = d.pages?.map { page ->
                        val absoluteUrl = if (page.image_url.startsWith("http")) {
                            // A URL that already begins with http, which also covers https, is
                            // used unchanged.
                            page.image_url
                        } else if (page.image_url.startsWith("/")) {
                            "$baseUrl${page.image_url}"
                        } else {
                            "$baseUrl/${page.image_url}"
                        }

                        // The name is built from the detailing id, page id and page number, so a
                        // later sync writes to the same file for that page; detailing 3, page id
                        // 12, number 1 gives slide_3_12_1.png.
                        val fileName = "slide_${d.id}_${page.id}_${page.page_number}.png"
                        val file = File(context.filesDir, "detailing_slides/$fileName")
                        // Each download runs in turn inside map on the IO dispatcher, so this step
                        // takes as long as all the slide downloads together.
                        val downloadSuccess = FileDownloader.downloadFile(absoluteUrl, file)
                        if (downloadSuccess) {
                            page.copy(image_url = "file://${file.absolutePath}")
                        } else {
                            page.copy(image_url = absoluteUrl)
                        }
                    }

                    // pagesJson holds the page list as JSON, not a single URL. Gson writes a null
                    // list as "null".
                    DetailingEntity(
                        id = d.id,
                        detailingName = d.detailing_name,
                        description = d.description,
                        status = d.status,
                        synced = true,
                        pagesJson = gson.toJson(localPages)
                    )
                }
                // No clear runs before this insert, so only the detailings in this response are
                // written.
                database.detailingDao().insertDetailings(entities)
            }
        } catch (e: Exception) {
            // A failure here, such as an exception from the insert, is only printed.
            e.printStackTrace()
        }

        // Success here only means that step 1 succeeded; the outcome of steps 2 to 4 is not
        // reported.
        Result.success(Unit)
    }

    // ================= MARKETING ALLOCATIONS =================
    suspend fun getMarketingAllocations(): List<MarketingAllocationEntity> = withContext(Dispatchers.IO) {
        database.metadataDao().getMarketingAllocations()
    }

    suspend fun incrementMarketingAllocationUtilised(id: Int, qty: Int): Unit = withContext(Dispatchers.IO) {
        // The local utilised count is raised at once, and the next successful sync overwrites it
        // with the server's value, because step 1 clears and reinserts all allocations.
        database.metadataDao().incrementUtilisedQty(id, qty)
    }

    // ================= OFFLINE CACHED SELECTIONS (MASTERS) =================
    suspend fun getTerritories(): List<TerritoryEntity> = withContext(Dispatchers.IO) {
        database.metadataDao().getTerritories()
    }

    suspend fun getPatches(territoryId: Int): List<PatchEntity> = withContext(Dispatchers.IO) {
        database.metadataDao().getPatchesByTerritory(territoryId)
    }

    suspend fun getDoctors(patchId: Int): List<DoctorEntity> = withContext(Dispatchers.IO) {
        database.metadataDao().getDoctorsByPatch(patchId)
    }

    suspend fun getChemists(patchId: Int): List<ChemistEntity> = withContext(Dispatchers.IO) {
        // Chemists that got patchId 0 in step 3 turn up only when patch 0 is queried.
        database.metadataDao().getChemistsByPatch(patchId)
    }

    suspend fun getJointWorkManagers(): List<JointWorkManagerEntity> = withContext(Dispatchers.IO) {
        database.metadataDao().getJointWorkManagers()
    }

    // ================= SAVING DCR OFFLINE =================
    suspend fun saveDcrOffline(dcr: DcrEntity): Long = withContext(Dispatchers.IO) {
        // The row is inserted before the sync is scheduled, so the worker can find it; the
        // returned value is whatever the DAO insert gives back.
        val id = database.dcrDao().insert(dcr)
        scheduleSync() // Trigger background sync
        id
    }

    // ================= SAVING TOUR PLAN OFFLINE =================
    suspend fun saveTourPlansOffline(plans: List<TourPlanEntity>) = withContext(Dispatchers.IO) {
        // Plans saved here are picked up by the same unique sync job as DCRs.
        database.metadataDao().insertTourPlans(plans)
        scheduleSync()
    }

    suspend fun getTourPlans(): List<TourPlanEntity> = withContext(Dispatchers.IO) {
        database.metadataDao().getTourPlans()
    }

    /**
     * These live counts feed getTotalUnsyncedCountFlow below.
     */
    fun getUnsyncedDcrCountFlow(): Flow<Int> = database.dcrDao().getUnsyncedCountFlow()
    fun getUnsyncedTourPlanCountFlow(): Flow<Int> = database.metadataDao().getUnsyncedTourPlanCountFlow()
    fun getUnsyncedExpenseCountFlow(): Flow<Int> = database.expenseDao().getUnsyncedCountFlow()

    fun getTotalUnsyncedCountFlow(): Flow<Int> {
        // combine emits only after each of the three flows has emitted once, and then again on any
        // change; counts of 2, 1 and 0 give 3.
        return combine(
            getUnsyncedDcrCountFlow(),
            getUnsyncedTourPlanCountFlow(),
            getUnsyncedExpenseCountFlow()
        ) { dcr, plan, exp ->
            dcr + plan + exp
        }
    }

    // ================= POB ACHIEVEMENT CALCULATION =================
    fun getPobAchievementFlow(): Flow<Double> {
        // A null total, which can happen when no bookings exist, counts as 0.0. Sales of 60000
        // give 50.0, and sales of 150000 give 125.0, capped to 100.0.
        return database.pobBookingDao().getPOBTotalAmountFlow()
            .map { totalSales ->
                val salesValue = totalSales ?: 0.0
                // Fixed sales target; achievement is capped at 100%
                val target = 120000.0
                // The guard avoids a division by zero if the target is ever set to 0.
                if (target > 0.0) ((salesValue / target) * 100.0).coerceAtMost(100.0) else 0.0
            }
    }

    // ================= OFFLINE DATA FETCHING FROM LOCAL DATABASE =================
    suspend fun getAllDcrs(): List<DcrEntity> = withContext(Dispatchers.IO) {
        database.dcrDao().getAllDcrs()
    }

    suspend fun getAllDoctors(): List<DoctorEntity> = withContext(Dispatchers.IO) {
        database.metadataDao().getDoctors()
    }

    suspend fun getAllChemists(): List<ChemistEntity> = withContext(Dispatchers.IO) {
        database.metadataDao().getChemists()
    }

    suspend fun getAllKolDoctors(): List<KolDoctorEntity> = withContext(Dispatchers.IO) {
        database.kolDoctorDao().getAllDoctors()
    }

    suspend fun getAllDetailings(): List<DetailingEntity> = withContext(Dispatchers.IO) {
        database.detailingDao().getAllDetailings()
    }

    // ================= SCHEDULING BACKGROUND WORK =================
    fun scheduleSync() {
        // The job waits until some network connection is available.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // Retries back off exponentially, starting from 10 seconds.
        val syncRequest = OneTimeWorkRequest.Builder(SyncWorker::class.java)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10, TimeUnit.SECONDS)
            .build()

        // REPLACE cancels any pending or running job under this name and enqueues the new one, so
        // repeated saves leave just one sync in the queue.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "sfa_background_sync",
            ExistingWorkPolicy.REPLACE,
            syncRequest
        )
    }

}
