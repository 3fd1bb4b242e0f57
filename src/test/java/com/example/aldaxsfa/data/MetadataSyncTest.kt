/*
 * Checks fetchAndSyncMetadata against the stub server. One pull fills each local master table the
 * screens read and downloads the detailing slides; a later pull keeps rows that were created
 * offline and not yet uploaded. Both tests start a logged-in environment and pull for tenant 1 and
 * financial year 2026-27, then read the data back through the repository or the DAOs.
 */
package com.example.aldaxsfa.data

import com.example.aldaxsfa.AppTestEnv
import com.example.aldaxsfa.data.local.entity.ChemistEntity
import com.example.aldaxsfa.data.local.entity.EmployeeLeaveRequestEntity
import com.example.aldaxsfa.data.local.entity.PatchEntity
import com.example.aldaxsfa.data.local.entity.TourPlanEntity
import com.example.aldaxsfa.data.remote.dto.DetailingPageDto
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MetadataSyncTest {
    @After fun tearDown() = AppTestEnv.stop()

    @Test
    fun pullStoresMasterDataForTheScreens() = runBlocking {
        AppTestEnv.start()
        val repo = AppTestEnv.app.sfaRepository
        val db = AppTestEnv.app.database

        // The pull reports its success as a Result.
        assertTrue(repo.fetchAndSyncMetadata(1, "2026-27").isSuccess)

        assertEquals(listOf("Mumbai Central", "Mumbai Western Suburbs", "Thane"), repo.getTerritories().map { it.name })
        assertEquals(listOf("Dadar", "Parel"), repo.getPatches(1).map { it.name })
        assertEquals(listOf("Dr. Anil Mehta", "Dr. Sunita Rao"), repo.getDoctors(1).map { it.name })
        assertEquals(listOf("Shree Medicals" to "Dadar", "Dadar Pharma" to "Dadar"), repo.getChemists(1).map { it.name to it.patchName })
        assertEquals(3, repo.getJointWorkManagers().size)
        assertEquals(listOf(20, 10, 0, 25), repo.getMarketingAllocations().map { it.utilisedQty })
        // Tour plans come back with the newest date first.
        assertEquals(listOf("2026-04-08", "2026-04-07", "2026-04-06"), repo.getTourPlans().map { it.planDate })
        assertEquals(listOf("Dr. Arvind Kapoor", "Dr. Farah Siddiqui", "Dr. Harish Menon"), repo.getAllKolDoctors().map { it.doctorName })
        assertEquals(listOf("Lifeline Pharmacy", "Care Chemists", "MedPlus Thane"),
            db.chemistDao().getAllChemists().filter { it.chemistCode != null }.map { it.chemistName })
        assertEquals(listOf("Casual Leave", "Sick Leave"), db.employeeLeaveRequestDao().getLeaveRequestsByEmployee(101).map { it.leaveType })

        // Each slide is downloaded and the stored page points at the local file.
        val detailing = repo.getAllDetailings().first { it.detailingName == "Cardiovex" }
        // pagesJson holds a JSON list, and the TypeToken gives Gson the generic element type it
        // needs to parse it.
        val pages: List<DetailingPageDto> = Gson().fromJson(detailing.pagesJson, object : TypeToken<List<DetailingPageDto>>() {}.type)
        assertEquals(2, pages.size)
        // Every page's image_url must be a file URI that points to a non-empty file; the URL
        // doubles as the failure message.
        pages.forEach { assertTrue(it.image_url, it.image_url.startsWith("file://") && File(URI(it.image_url)).length() > 0) }

        // Consuming input stock raises the allocation's utilised quantity.
        repo.incrementMarketingAllocationUtilised(3, 4)
        // Consuming 4 from allocation 3 leaves its utilised quantity at 4.
        assertEquals(4, repo.getMarketingAllocations().first { it.id == 3 }.utilisedQty)
    }

    @Test
    fun pullKeepsRowsNotYetUploaded() = runBlocking {
        AppTestEnv.start()
        val repo = AppTestEnv.app.sfaRepository
        val db = AppTestEnv.app.database
        // The first pull fills the tables, so the rows added next sit beside synced data.
        repo.fetchAndSyncMetadata(1, "2026-27")

        db.metadataDao().insertTourPlans(listOf(TourPlanEntity(planDate = "2026-04-20", territoryId = 1, territoryName = "Mumbai Central", patchId = 2, patchName = "Parel", remarks = null)))
        db.employeeLeaveRequestDao().insertLeaveRequest(EmployeeLeaveRequestEntity(leaveType = "Casual Leave", startDate = "2026-05-04", endDate = "2026-05-04", reason = "Errand", employeeId = 101))
        // synced = false marks a locally created patch; the chemist below is marked the same way.
        db.metadataDao().insertPatch(PatchEntity(id = 7, name = "Worli", territoryId = 1, synced = false))
        db.chemistDao().insertChemist(ChemistEntity(id = 504, name = "New Chemist", status = "Pending Approval", synced = false))

        repo.fetchAndSyncMetadata(1, "2026-27")

        assertEquals(listOf("2026-04-20"), db.metadataDao().getUnsyncedTourPlans().map { it.planDate })
        // Three pulled plans plus the local one make 4, so the second pull neither dropped nor
        // duplicated the local plan.
        assertEquals(4, repo.getTourPlans().size)
        assertEquals(listOf("Errand"), db.employeeLeaveRequestDao().getUnsyncedLeaveRequests().map { it.reason })
        assertEquals(listOf("Worli"), db.metadataDao().getUnsyncedPatches().map { it.name })
        // Each unsynced list holds only its offline row, so the pull kept those rows and did not
        // mark them synced.
        assertEquals(listOf(504), db.chemistDao().getUnsyncedChemists().map { it.id })
    }
}
