/*
 * Runs each offline save path once, through its view model or view-model creator, against a
 * freshly started app whose master data is synced first. It checks that each save leaves one
 * unsynced row in its own table. The saves finish asynchronously, so the test polls the eight DAO
 * counts while pumping the main looper. It then checks the repository's combined unsynced total
 * and the background upload entry under its unique work name.
 */
package com.example.aldaxsfa.data

import android.os.Looper
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.example.aldaxsfa.AppTestEnv
import com.example.aldaxsfa.ChemistViewModelCreator
import com.example.aldaxsfa.ExpenseViewModelFactory
import com.example.aldaxsfa.KolDoctorViewModelCreator
import com.example.aldaxsfa.LeaveViewModelCreator
import com.example.aldaxsfa.PobViewModelCreator
import com.example.aldaxsfa.TerritoryViewModelCreator
import com.example.aldaxsfa.ui.dcr.DcrViewModel
import com.example.aldaxsfa.ui.pob.POBProductItem
import com.example.aldaxsfa.ui.tourplan.TourPlanViewModel
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OfflineSaveTest {
    @After fun tearDown() = AppTestEnv.stop()

    @Test
    fun eachSaveCallStoresAnUnsyncedRowAndQueuesTheUpload() = runBlocking {
        AppTestEnv.start()
        val app = AppTestEnv.app
        val repo = app.sfaRepository
        val db = app.database
        val extras = MutableCreationExtras()
        // Master data has to be in place before the view models are built, because the tour plan
        // below reads the first territory and the first patch of territory 1.
        repo.fetchAndSyncMetadata(1, "2026-27")

        AppTestEnv.owned(DcrViewModel(repo)).apply { onWorkTypeChange("Meeting"); submitDcr(app) }
        AppTestEnv.owned(TourPlanViewModel(repo)).apply {
            selectedTerritory.value = repo.getTerritories().first()
            selectedPatch.value = repo.getPatches(1).first()
            saveDayPlan("2026-04-20")
        }
        AppTestEnv.owned(ExpenseViewModelFactory(app)(extras)).apply { onKmChanged("120", "150"); submitExpense() }
        AppTestEnv.owned(LeaveViewModelCreator(app)(extras)).applyLeave("Casual Leave", "2026-05-04", "2026-05-04", "Errand", 1.0, 101)
        AppTestEnv.owned(PobViewModelCreator(app)(extras)).bookPOBOrder(1, "Shree Medicals", "Stockist Delivery", 1200.0, Gson().toJson(listOf(POBProductItem(1, 120.0, 10))), 101)
        AppTestEnv.owned(KolDoctorViewModelCreator(app)(extras)).addDoctor("Dr. Nikhil Rane", null, null, "MBBS", null, null, 1, null, null, null, null)
        AppTestEnv.owned(ChemistViewModelCreator(app)(extras)).addChemist("Worli Medicals", 1, null, null)
        AppTestEnv.owned(TerritoryViewModelCreator(app)(extras)).addPatch("Worli", 1)

        // A suspend lambda, so the same eight DAO queries can be run again on every poll from
        // inside runBlocking. The list order fixes which table each expected 1 stands for.
        val unsynced = suspend {
            listOf(db.dcrDao().getUnsynced().size, db.metadataDao().getUnsyncedTourPlans().size, db.expenseDao().getUnsynced().size,
                db.employeeLeaveRequestDao().getUnsyncedLeaveRequests().size, db.pobBookingDao().getUnsyncedPOBBookings().size,
                db.kolDoctorDao().getUnsyncedDoctors().size, db.chemistDao().getUnsyncedChemists().size, db.metadataDao().getUnsyncedPatches().size)
        }
        val deadline = System.currentTimeMillis() + 10_000
        // Idling the Robolectric main looper lets coroutines that the view models posted to the
        // main thread run. The short sleep leaves time for database work on other threads. The
        // loop gives up after ten seconds.
        while (unsynced() != List(8) { 1 } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Asserted again after the loop so that a timeout fails with the actual per-table counts
        // rather than silently passing the loop.
        assertEquals(List(8) { 1 }, unsynced())
        // The combined total counts only some of the eight kinds, so one row in each gives 3, not
        // 8.
        assertEquals(3, repo.getTotalUnsyncedCountFlow().first())
        val queued = WorkManager.getInstance(app).getWorkInfosForUniqueWork("sfa_background_sync").get()
        // After eight saves, the unique name holds one work entry, and it is in the ENQUEUED
        // state.
        assertEquals(listOf(WorkInfo.State.ENQUEUED), queued.map { it.state })
    }
}
