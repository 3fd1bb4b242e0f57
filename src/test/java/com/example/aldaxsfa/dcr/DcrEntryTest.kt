/*
 * Exercises the Daily Call Report screen through Compose UI actions inside a launched
 * MainActivity. The tests cover filling the day's header from date and selection dialogs, logging
 * doctor and chemist visits, deleting them, and submitting. Each test opens the screen with
 * openDcr, uses pick for dropdowns, and reads the activity-scoped DcrViewModel through the
 * scenario to check what the UI wrote. Toasts and the date dialog are read through Robolectric
 * shadows. The last test runs the background upload and checks the fields posted to the DCR
 * endpoint.
 */
package com.example.aldaxsfa.dcr

import android.app.DatePickerDialog
import android.content.DialogInterface
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ActivityScenario
import com.example.aldaxsfa.AppTestEnv
import com.example.aldaxsfa.AppTestEnv.waitForText
import com.example.aldaxsfa.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DcrEntryTest {
    @get:Rule val rule = createEmptyComposeRule()
    /**
     * Holds the launched activity so that dcrViewModel can reach the view model the screen uses;
     * each test sets it from openDcr.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    @After fun tearDown() = AppTestEnv.stop()

    @Test
    fun headerIsFilledFromPickersAndDialogs() {
        scenario = rule.openDcr()
        rule.onNodeWithContentDescription("Select Date").performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePicker months are zero-based, so month 3 shows as 04 in the date field.
            updateDate(2026, 3, 15)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        rule.waitForText("2026-04-15")

        // Choosing Yes opens the manager dialog. Clicking names selects them, and Done writes
        // them, comma-joined, into the field.
        rule.pick("Joint Work", "Yes")
        rule.waitForText("Joint Work Managers")
        rule.onNodeWithText("Suresh Patil").performClick()
        rule.onNodeWithText("Priya Sharma").performClick()
        rule.onNodeWithText("Done").performClick()
        rule.waitForText("Suresh Patil, Priya Sharma")

        rule.pick("Deviation Status", "Yes")
        rule.onNodeWithText("Deviation Reason").performScrollTo().performTextInput("Covering Thane")
        rule.pick("Work Station Type", "Out-Station")
        rule.pick("Territory (Required)", "Thane")
        rule.pick("Patch (Required)", "Thane West")

        val vm = scenario!!.dcrViewModel()
        assertEquals(listOf("2026-04-15", "Yes", "Yes", "Covering Thane", "Out-Station", "Thane", "Thane West"),
            listOf(vm.dcrDate.value, vm.jointWork.value, vm.deviationStatus.value, vm.deviationReason.value,
                vm.workStationType.value, vm.selectedTerritory.value?.name, vm.selectedPatch.value?.name))
        assertEquals(listOf(1, 3), vm.selectedJointWorkManagers.value.map { it.id })
    }

    @Test
    fun doctorVisitWithEDetailingAndInputStock() {
        scenario = rule.openDcr()
        // Logging a visit before any patch is chosen is refused with a toast.
        rule.onNodeWithText("+ Log Visit").performScrollTo().performClick()
        rule.waitForIdle()
        assertEquals("Please select Patch Worked first!", ShadowToast.getTextOfLatestToast())
        rule.pick("Patch (Required)", "Dadar")
        rule.onNodeWithText("+ Log Visit").performScrollTo().performClick()
        rule.waitForText("Log Doctor Visit")

        // A KOL doctor of the territory: his brand mapping preselects Cardiovex and Neurocalm.
        rule.pick("Visited Doctor", "Dr. Arvind Kapoor")
        rule.waitForText("Cardiovex, Neurocalm")
        // The page counter reads current / total. The compose clock is advanced on each page so
        // that time passes during detailing, and the saved visit later reports at least 2.
        rule.onNodeWithText("Start e-Detailing").performScrollTo().performClick()
        rule.waitForText("1 / 4")
        rule.onNodeWithContentDescription("Cardiovex - Page 1").assertExists()
        rule.mainClock.advanceTimeBy(2_000)
        // Swiping left moves the presentation to the next page.
        rule.onRoot().performTouchInput { swipeLeft() }
        rule.waitForText("2 / 4")
        rule.mainClock.advanceTimeBy(2_000)
        rule.onNodeWithContentDescription("Close Presentation").performClick()
        rule.waitForText("Log Doctor Visit")
        rule.waitForText("e-Detailing time:", substring = true)

        // A material with zero stock is refused with a toast when added.
        rule.pick("Select Mat...", "Desk Diary 2026 (Stock: 0)")
        rule.onNodeWithText("+ ADD 1").performScrollTo().performClick()
        rule.waitForIdle()
        assertEquals("No stock left", ShadowToast.getTextOfLatestToast())
        // The field now shows the last picked material, so that text is the label used to open the
        // menu again.
        rule.pick("Desk Diary 2026 (Stock: 0)", "Cardiovex Pen (Stock: 80)")
        // Giving 2 out of the 80 in stock leaves 78, and the menu label is updated to show it.
        rule.onNodeWithText("UTILIZATION QTY").performTextReplacement("2")
        rule.onNodeWithText("+ ADD 1").performClick()
        rule.waitForText("Allocated: Cardiovex Pen x 2")
        rule.waitForText("Cardiovex Pen (Stock: 78)")
        rule.onNodeWithText("Remarks").performScrollTo().performTextInput("Asked for trial data")
        rule.onNodeWithText("Save Visit").performClick()

        rule.waitForText("Dr. Arvind Kapoor")
        listOf("Specialty: MD, DM (Cardiology)", "Brands Detailed: Cardiovex, Neurocalm", "Feedback: Asked for trial data",
            "Inputs Distributed: Cardiovex Pen x 2").forEach { rule.onNodeWithText(it).assertExists() }
        // Brands 1 and 3 are the Cardiovex and Neurocalm that the doctor's mapping preselected.
        val visit = scenario!!.dcrViewModel().doctorVisits.value.single()
        assertEquals(listOf(1, 3), visit.detailedBrands)
        assertTrue(visit.detailingDuration >= 2)
        val pen = runBlocking { AppTestEnv.app.sfaRepository.getMarketingAllocations() }.first { it.id == 1 }
        // utilisedQty reaches 22 after 2 pens are given, so 20 were already used before this visit
        // while the menu showed 80 left.
        assertEquals(22, pen.utilisedQty)
    }

    /**
     * Brand and quantity are entered only together, and remarks only when given. waitForIdle lets
     * the dialog close and the list update before the caller checks anything.
     */
    private fun logChemistCall(chemist: String, brand: String? = null, qty: String = "", remarks: String = "") {
        rule.onNodeWithText("+ Log Call").performScrollTo().performClick()
        rule.waitForText("Log Chemist Call")
        rule.pick("Chemist", chemist)
        if (brand != null) {
            rule.pick("POB Brand", brand)
            rule.onNodeWithText("POB Quantity").performTextInput(qty)
        }
        if (remarks.isNotEmpty()) rule.onNodeWithText("Remarks").performTextInput(remarks)
        rule.onNodeWithText("Save").performClick()
        rule.waitForIdle()
    }

    @Test
    fun chemistVisitWithPobBooking() {
        scenario = rule.openDcr()
        rule.pick("Patch (Required)", "Dadar")
        logChemistCall("Shree Medicals", "Gastrozole", "12", "Stock running low")
        rule.waitForText("POB Booking: Gastrozole x 12")
        rule.onNodeWithText("Shree Medicals").assertExists()
        rule.onNodeWithText("Feedback: Stock running low").assertExists()
        // The empty-list placeholder goes away once a call is logged.
        rule.onNodeWithText("No chemist calls logged for today.").assertDoesNotExist()
    }

    @Test
    fun loggedVisitsCanBeRemoved() {
        scenario = rule.openDcr()
        rule.pick("Patch (Required)", "Dadar")
        rule.onNodeWithText("+ Log Visit").performScrollTo().performClick()
        rule.pick("Visited Doctor", "Dr. Anil Mehta")
        rule.onNodeWithText("Save Visit").performClick()
        logChemistCall("Dadar Pharma")
        rule.waitForText("Dadar Pharma")

        rule.onAllNodesWithContentDescription("Delete")[0].performScrollTo().performClick() // the doctor row comes first
        rule.waitForText("No doctor calls logged for today. Click button to log visit details.")
        rule.onNodeWithText("Dr. Anil Mehta").assertDoesNotExist()
        rule.onNodeWithText("Dadar Pharma").assertExists()
        // Only the chemist's Delete button is left, so a single-node lookup finds it.
        rule.onNodeWithContentDescription("Delete").performScrollTo().performClick()
        rule.waitForText("No chemist calls logged for today.")
        assertTrue(scenario!!.dcrViewModel().chemistVisits.value.isEmpty())
    }

    @Test
    fun submitShowsTheErrorCardThenSavesOfflineAndUploads() {
        scenario = rule.openDcr()
        // Each submit reports one failing rule in the error card: first the missing patch, then
        // the missing visits.
        rule.onNodeWithText("Submit DCR").performScrollTo().performClick()
        rule.waitForText("Please select a patch worked")
        rule.pick("Patch (Required)", "Dadar")
        rule.onNodeWithText("Submit DCR").performScrollTo().performClick()
        rule.waitForText("Please add at least one Doctor or Chemist visit for Field Work")

        logChemistCall("Shree Medicals", "Cardiovex", "5")
        // Set after the call is logged and before submitting. The saved row below still carries
        // this latitude.
        AppTestEnv.setDeviceLocation(19.0176, 72.8562)
        rule.onNodeWithText("Submit DCR").performScrollTo().performClick()
        // After a successful submit, the error card is gone and the chemist list is emptied.
        rule.waitForText("DCR saved offline. It will be uploaded in the background.")
        rule.onNodeWithText("Please add at least one Doctor or Chemist visit for Field Work").assertDoesNotExist()
        rule.onNodeWithText("No chemist calls logged for today.").assertExists()
        val row = runBlocking { AppTestEnv.app.database.dcrDao().getAllDcrs() }.single()
        assertEquals(19.0176, row.checkedInLat!!, 1e-6)

        // The upload body holds numbers as Double, and checked_in_lng carries the device longitude
        // set above.
        AppTestEnv.runUpload()
        val sent = AppTestEnv.server.received("api/sfa/dcr/submit/").single() as Map<*, *>
        assertEquals(listOf("Chemist", 1.0, 1.0, 1.0, "Cardiovex", 5.0, 72.8562),
            listOf(sent["dcr_type"], sent["target_person_id"], sent["territory_id"], sent["territory_patch_id"], sent["pob_brand"], sent["pob_qty"], sent["checked_in_lng"]))
    }
}
