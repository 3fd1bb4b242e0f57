/*
 * Tests DcrViewModel directly, without the UI, against the master data synced in setUp. The tests
 * cover the order of submit validation, the rows a field-work or office day writes, territory
 * handling on a deviating day, KOL doctor brand preselection, and input-stock checks. The view
 * model fills its lists asynchronously, so settle pumps the main looper until a condition holds,
 * and each helper waits through it before a test reads state. submitAndSettle returns all DCR rows
 * once the submit has left Loading.
 */
package com.example.aldaxsfa.dcr

import android.os.Looper
import com.example.aldaxsfa.AppTestEnv
import com.example.aldaxsfa.data.local.entity.DcrEntity
import com.example.aldaxsfa.ui.dcr.ChemistVisitItem
import com.example.aldaxsfa.ui.dcr.DcrUiState
import com.example.aldaxsfa.ui.dcr.DcrViewModel
import com.example.aldaxsfa.ui.dcr.DoctorVisitItem
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The rules the DCR jobs rest on, driven through DcrViewModel on the seed's master data. */
@RunWith(RobolectricTestRunner::class)
class DcrRulesTest {
    /**
     * A getter, so each read fetches AppTestEnv.app when used rather than when the test instance
     * is built.
     */
    private val app get() = AppTestEnv.app

    @Before fun setUp() {
        AppTestEnv.start()
        // getOrThrow makes a failed metadata sync fail setup instead of leaving the view models
        // with empty lists.
        runBlocking { app.sfaRepository.fetchAndSyncMetadata(1, "2026-27").getOrThrow() }
    }

    @After fun tearDown() = AppTestEnv.stop()

    /**
     * Polls for up to ten seconds, idling the main looper between tries. On timeout, check throws
     * IllegalStateException naming what was awaited.
     */
    private fun settle(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * The view model fills master data and the first territory's patches by itself, so tests start
     * only after both lists are non-empty.
     */
    private fun newViewModel() = AppTestEnv.owned(DcrViewModel(app.sfaRepository)).also { vm ->
        settle("master data and the first territory's patches") { vm.detailings.value.isNotEmpty() && vm.patches.value.isNotEmpty() }
    }

    private fun DcrViewModel.onPatch(name: String) {
        onPatchSelected(patches.value.first { it.name == name })
        settle("doctors of $name") { doctors.value.isNotEmpty() && chemists.value.isNotEmpty() }
    }

    private fun DcrViewModel.submitAndSettle(): List<DcrEntity> {
        submitDcr(app)
        // Ends once uiState leaves Loading, whether the submit ended in Error or Success.
        settle("submit") { uiState.value !is DcrUiState.Loading }
        return runBlocking { app.database.dcrDao().getAllDcrs() }
    }

    @Test
    fun fieldWorkIsCheckedInOrderWhileOtherWorkTypesSaveOneOfficeRow() {
        val vm = newViewModel()
        val territory = vm.selectedTerritory.value!!
        // Clearing the auto-selected territory makes the first check fail.
        vm.selectedTerritory.value = null
        val errors = mutableListOf<String>()
        // Each step submits, records the Error message, and then applies the fix for that error,
        // so the list shows the rules in the order they are checked.
        val step = { fix: () -> Unit -> vm.submitAndSettle(); errors += (vm.uiState.value as DcrUiState.Error).message; fix() }
        step { vm.onTerritorySelected(territory) }
        step { vm.onPatch("Dadar"); vm.onDeviationStatusChange("Yes") }
        step { vm.onDeviationReasonChange("Covering Parel") }
        // No fix follows the last error, because it needs a visit.
        step { }
        assertEquals(listOf("Please select a territory worked", "Please select a patch worked", "Please enter a deviation reason",
            "Please add at least one Doctor or Chemist visit for Field Work"), errors)

        vm.onWorkTypeChange("Office Work")
        vm.summaryNotes.value = "Monthly review"
        // With Office Work, the same state without any visits now passes and writes one row.
        val row = vm.submitAndSettle().single()
        assertEquals(DcrUiState.Success, vm.uiState.value)
        // The work type and notes are joined into businessStatus, and person, patch and latitude
        // are left at zero.
        assertEquals(listOf("Office", 0, 0, false, 0.0, "Work Type: Office Work. Summary Notes: Monthly review"),
            listOf(row.dcrType, row.targetPersonId, row.territoryPatchId, row.deviation, row.checkedInLat, row.businessStatus))
    }

    @Test
    fun fieldWorkSavesOneRowPerVisitStampedWithTheVisitOrDeviceLocation() {
        AppTestEnv.setDeviceLocation(19.0176, 72.8562)
        val vm = newViewModel()
        vm.onPatch("Dadar")
        vm.onJointWorkChange("Yes")
        // Dropping manager 2 leaves ids 1 and 3, which are stored below as "1,3".
        vm.selectedJointWorkManagers.value = vm.jointWorkManagers.value.filter { it.id != 2 }
        // The doctor visit carries its own latitude of 18.9 and blank remarks; the chemist visit
        // has no location.
        vm.doctorVisits.value = listOf(DoctorVisitItem(vm.doctors.value.first(), listOf(1, 3), 42, "", "Cardiovex Pen x 2", 18.9, 72.8, "2026-04-15 10:00:00"))
        vm.chemistVisits.value = listOf(ChemistVisitItem(vm.chemists.value.first(), "Gastrozole", 12, "Stock low", null, null, "2026-04-15 11:00:00"))

        // Sorting by localId puts the rows in save order, doctor before chemist.
        val rows = vm.submitAndSettle().sortedBy { it.localId }
        assertEquals(listOf("Doctor", "Chemist"), rows.map { it.dcrType })
        val (doctor, chemist) = rows
        // Blank remarks become "Call completed successfully", and the visit's own latitude is kept
        // over the device's.
        assertEquals(listOf(1, "1,3", 42, "Call completed successfully", "Cardiovex Pen x 2", 18.9, "1,3"),
            listOf(doctor.targetPersonId, doctor.detailingBrandIds, doctor.detailingDuration, doctor.businessStatus, doctor.gifts, doctor.checkedInLat, doctor.jointWorkManagerIds))
        // The chemist visit had no latitude, so the device's 19.0176 is used, while its own
        // check-in time is kept.
        assertEquals(listOf(1, "Gastrozole", 12, "Stock low", 19.0176, "2026-04-15 11:00:00"),
            listOf(chemist.targetPersonId, chemist.pobBrand, chemist.pobQty, chemist.businessStatus, chemist.checkedInLat, chemist.checkInTime))
    }

    @Test
    fun aDeviatingDayLeavesTheTerritoryToTheUser() {
        val vm = newViewModel()
        vm.onDeviationStatusChange("Yes")
        vm.selectedTerritory.value = null
        // Emptied so that the settle below waits for the reload rather than passing on the old
        // list.
        vm.detailings.value = emptyList()
        vm.loadMetadata()
        settle("master data reloaded") { vm.detailings.value.isNotEmpty() }
        // With deviation set to Yes, the reload leaves the territory unset.
        assertNull(vm.selectedTerritory.value)
    }

    @Test
    fun kolDoctorsOfTheTerritoryJoinThePatchAndBringTheirMappedBrands() {
        val vm = newViewModel()
        vm.onPatch("Dadar")
        // Doctor 301 is a territory KOL and appears among Dadar's doctors with Dadar as its patch.
        val kol = vm.doctors.value.single { it.id == 301 }
        assertEquals(listOf("Dr. Arvind Kapoor", "Dadar", "MD, DM (Cardiology)"), listOf(kol.name, kol.patchName, kol.specialty))
        vm.selectDoctor(kol)
        settle("KOL brands") { vm.detailedBrands.value.isNotEmpty() }
        assertEquals(listOf(1, 3), vm.detailedBrands.value)
        // Picking doctor 1 clears the brands the KOL mapping had preselected.
        vm.selectDoctor(vm.doctors.value.first { it.id == 1 })
        settle("brands cleared") { vm.detailedBrands.value.isEmpty() }
    }

    @Test
    fun inputStockIsGivenOnlyInWholeQuantitiesTheStockCovers() {
        val vm = newViewModel()
        vm.onPatch("Dadar")
        vm.setPaDohTargetDoctor(vm.doctors.value.first())
        val pen = vm.marketingAllocations.value.first { it.materialName == "Cardiovex Pen" }
        // A non-number is refused as invalid, and 81 exceeds the 80 pens left, so both toasts fire
        // and nothing reaches gifts.
        val toasts = listOf("x", "81").map { vm.checkPaDohAndAdd(pen, it, app); ShadowToast.getTextOfLatestToast() }
        assertEquals(listOf("Enter a valid quantity", "Not enough stock"), toasts)
        assertEquals("", vm.gifts.value)

        vm.checkPaDohAndAdd(pen, "2", app)
        vm.checkPaDohAndAdd(vm.marketingAllocations.value.first { it.materialName == "Neurocalm Leaflet" }, "1", app)
        // Stock is written asynchronously: 22 is the 20 already used plus the 2 just given.
        settle("stock") { vm.marketingAllocations.value.first { it.id == pen.id }.utilisedQty == 22 }
        // Allocations are joined into gifts as "name x qty" entries in the order they were added.
        assertEquals("Cardiovex Pen x 2, Neurocalm Leaflet x 1", vm.gifts.value)
    }
}
