/*
 * Fills every unsynced table, some rows through repository save methods and some by inserting
 * entities straight through the DAOs. It then runs the background upload and checks both the local
 * sync flags and what the fake server received. Two DCR rows are saved so that the server accepts
 * one and refuses the other. This shows that a refused row stays unsynced while every other row is
 * marked synced, and each endpoint still sees exactly one request.
 */
package com.example.aldaxsfa.data

import com.example.aldaxsfa.AppTestEnv
import com.example.aldaxsfa.dashboard.dcr
import com.example.aldaxsfa.data.local.entity.ChemistEntity
import com.example.aldaxsfa.data.local.entity.EmployeeLeaveRequestEntity
import com.example.aldaxsfa.data.local.entity.KolDoctorEntity
import com.example.aldaxsfa.data.local.entity.POBBookingEntity
import com.example.aldaxsfa.data.local.entity.PatchEntity
import com.example.aldaxsfa.data.local.entity.TourPlanEntity
import com.example.aldaxsfa.ui.pob.POBProductItem
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UploadTest {
    @After fun tearDown() = AppTestEnv.stop()

    @Test
    fun backgroundUploadSendsEveryRowAndMarksOnlyTheAccepted() = runBlocking {
        // start returns the fake server, whose received(path) gives back the bodies posted to that
        // path.
        val server = AppTestEnv.start()
        val app = AppTestEnv.app
        val repo = app.sfaRepository
        val db = app.database
        repo.fetchAndSyncMetadata(1, "2026-27")

        // saveDcrOffline returns the row's local id, which is compared below with localId on the
        // unsynced and synced rows.
        val accepted = repo.saveDcrOffline(dcr("Doctor", 1))
        val refused = repo.saveDcrOffline(dcr("", 1)) // the server rejects a blank dcr_type
        repo.saveTourPlansOffline(listOf(TourPlanEntity(planDate = "2026-04-20", territoryId = 1, territoryName = "Mumbai Central", patchId = 2, patchName = "Parel", remarks = null)))
        app.expenseRepository.saveExpenseOffline("2026-04-06", "HQ", 300.0, 120.0, 150.0, 105.0, 0.0, null, null)
        db.employeeLeaveRequestDao().insertLeaveRequest(EmployeeLeaveRequestEntity(leaveType = "Casual Leave", startDate = "2026-05-04", endDate = "2026-05-04", reason = "Errand", employeeId = 101))
        db.pobBookingDao().insertPOBBooking(POBBookingEntity(pobId = "POB-123456", chemistId = 1, chemistName = "Shree Medicals", bookingDate = "2026-04-06",
            totalAmount = 1200.0, itemsJson = Gson().toJson(listOf(POBProductItem(1, 120.0, 10)))))
        db.kolDoctorDao().insertDoctor(KolDoctorEntity(id = 304, doctorName = "Dr. Nikhil Rane", status = "Active", synced = false))
        db.chemistDao().insertChemist(ChemistEntity(id = 504, name = "Worli Medicals", chemistName = "Worli Medicals", synced = false))
        db.metadataDao().insertPatch(PatchEntity(id = 7, name = "Worli", territoryId = 1, synced = false))
        // Both DCR rows count here, which is how a total over only some kinds reaches 4.
        assertEquals(4, repo.getTotalUnsyncedCountFlow().first())
        // The flow reports a percentage: 1200 / 120000 = 0.01, which reads as 1.0.
        assertEquals(1.0, repo.getPobAchievementFlow().first(), 1e-9) // 1200 of the 120000 target

        AppTestEnv.runUpload()

        assertEquals(listOf(refused), db.dcrDao().getUnsynced().map { it.localId })
        assertEquals(listOf(accepted), db.dcrDao().getAllDcrs().filter { it.isSynced }.map { it.localId })
        // Only the refused DCR row is left in the total.
        assertEquals(1, repo.getTotalUnsyncedCountFlow().first())
        assertTrue(db.metadataDao().getUnsyncedTourPlans().isEmpty())
        assertTrue(db.expenseDao().getUnsynced().isEmpty())
        assertTrue(db.employeeLeaveRequestDao().getUnsyncedLeaveRequests().isEmpty())
        assertTrue(db.pobBookingDao().getUnsyncedPOBBookings().isEmpty())
        assertTrue(db.kolDoctorDao().getUnsyncedDoctors().isEmpty())
        assertTrue(db.chemistDao().getUnsyncedChemists().isEmpty())
        assertTrue(db.metadataDao().getUnsyncedPatches().isEmpty())
        // Each path is hit exactly once, including the DCR path, which had two rows waiting.
        for (path in listOf("dcr", "expenses", "tour-plans", "pob", "leave-application", "doctors", "chemists", "patches")) {
            assertEquals(path, 1, server.received("api/sfa/$path/submit/").size)
        }
        // The numbers arrive as Double, hence 1.0 and 10.0. gross_amount equals ptr times
        // quantity: 120 × 10 = 1200.
        val pob = server.received("api/sfa/pob/submit/").single() as Map<*, *>
        assertEquals(listOf(mapOf("brand" to 1.0, "ptr" to 120.0, "quantity" to 10.0, "bonus" to 1.0, "gross_amount" to 1200.0)), pob["items"])
    }
}
