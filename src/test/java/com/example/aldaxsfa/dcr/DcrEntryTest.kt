package com.example.aldaxsfa.dcr

import android.app.DatePickerDialog
import android.content.DialogInterface
import androidx.compose.ui.test.junit4.createEmptyComposeRule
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
    private var scenario: ActivityScenario<MainActivity>? = null

    @After fun tearDown() {
        scenario?.close()
        AppTestEnv.stop()
    }

    @Test
    fun headerIsFilledFromPickersAndDialogs() {
        scenario = rule.openDcr()
        rule.onNodeWithContentDescription("Select Date").performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(2026, 3, 15)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        rule.waitForText("2026-04-15")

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
        rule.onNodeWithText("+ Log Visit").performScrollTo().performClick()
        rule.waitForIdle()
        assertEquals("Please select Patch Worked first!", ShadowToast.getTextOfLatestToast())
        rule.pick("Patch (Required)", "Dadar")
        rule.onNodeWithText("+ Log Visit").performScrollTo().performClick()
        rule.waitForText("Log Doctor Visit")

        // A KOL doctor of the territory: his brand mapping preselects Cardiovex and Neurocalm.
        rule.pick("Visited Doctor", "Dr. Arvind Kapoor")
        rule.waitForText("Cardiovex, Neurocalm")
        rule.onNodeWithText("Start e-Detailing").performScrollTo().performClick()
        rule.waitForText("1 / 4")
        rule.onNodeWithContentDescription("Cardiovex - Page 1").assertExists()
        rule.mainClock.advanceTimeBy(2_000)
        rule.onRoot().performTouchInput { swipeLeft() }
        rule.waitForText("2 / 4")
        rule.mainClock.advanceTimeBy(2_000)
        rule.onNodeWithContentDescription("Close Presentation").performClick()
        rule.waitForText("Log Doctor Visit")
        rule.waitForText("e-Detailing time:", substring = true)

        rule.pick("Select Mat...", "Desk Diary 2026 (Stock: 0)")
        rule.onNodeWithText("+ ADD 1").performScrollTo().performClick()
        rule.waitForIdle()
        assertEquals("No stock left", ShadowToast.getTextOfLatestToast())
        rule.pick("Desk Diary 2026 (Stock: 0)", "Cardiovex Pen (Stock: 80)")
        rule.onNodeWithText("UTILIZATION QTY").performTextReplacement("2")
        rule.onNodeWithText("+ ADD 1").performClick()
        rule.waitForText("Allocated: Cardiovex Pen x 2")
        rule.waitForText("Cardiovex Pen (Stock: 78)")
        rule.onNodeWithText("Remarks").performScrollTo().performTextInput("Asked for trial data")
        rule.onNodeWithText("Save Visit").performClick()

        rule.waitForText("Dr. Arvind Kapoor")
        listOf("Specialty: MD, DM (Cardiology)", "Brands Detailed: Cardiovex, Neurocalm", "Feedback: Asked for trial data",
            "Inputs Distributed: Cardiovex Pen x 2").forEach { rule.onNodeWithText(it).assertExists() }
        val visit = scenario!!.dcrViewModel().doctorVisits.value.single()
        assertEquals(listOf(1, 3), visit.detailedBrands)
        assertTrue(visit.detailingDuration >= 2)
        val pen = runBlocking { AppTestEnv.app.sfaRepository.getMarketingAllocations() }.first { it.id == 1 }
        assertEquals(22, pen.utilisedQty)
    }
}
