/*
 * Checks three dashboard screens against the local database. Profile keeps edits offline, Inputs
 * lists marketing stock from the synced allocations, and Coverage counts visited people against
 * the master lists. Each test starts the environment, launches MainActivity and keeps the scenario
 * so that it can reach the activity's view models. Data goes in through the UI, through the DCR
 * view model, or straight into the DAO before launch.
 */
package com.example.aldaxsfa.dashboard

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.example.aldaxsfa.AppTestEnv
import com.example.aldaxsfa.AppTestEnv.waitForText
import com.example.aldaxsfa.MainActivity
import com.example.aldaxsfa.data.local.entity.PatchEntity
import com.example.aldaxsfa.dcr.dcrViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DashboardScreensTest {
    @get:Rule val rule = createEmptyComposeRule()
    private var scenario: ActivityScenario<MainActivity>? = null

    @After fun tearDown() = AppTestEnv.stop()

    /**
     * Matches only editable nodes that carry the label, so the field is found even when the same
     * word appears as plain text elsewhere.
     */
    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label))

    @Test
    fun profileDetailsAreSavedOfflineAndShownOnReopen() {
        AppTestEnv.start()
        scenario = AppTestEnv.launch()
        rule.waitForText("Ravi Kumar")

        rule.openFromDrawer("Profile")
        field("Phone").performTextInput("9820011111")
        field("Email").performTextInput("ravi@example.com")
        field("Address").performTextInput("Dadar, Mumbai")
        rule.onNodeWithText("Save Details").performScrollTo().performClick()
        rule.waitForIdle()
        // Robolectric records toasts, so the save confirmation is read from ShadowToast once the
        // UI is idle.
        assertEquals("Personal details saved offline!", ShadowToast.getTextOfLatestToast())
        rule.back()

        rule.openFromDrawer("Profile")
        // The reopened screen loads the saved values again.
        listOf("9820011111", "ravi@example.com", "Dadar, Mumbai").forEach { rule.onNodeWithText(it).assertExists() }
    }

    @Test
    fun inputsListAllocatedUtilisedAndRemainingStock() {
        AppTestEnv.start()
        scenario = AppTestEnv.launch()
        rule.waitForText("Doctor Coverage: 0 / 12")
        // The DCR view model is shared with the DCR screen: opening Inputs must keep its picks.
        // The cleared allocations make "Cardiovex Pen" below wait for the screen's reload.
        val vm = scenario!!.dcrViewModel()
        val patch = PatchEntity(id = 1, name = "Patch", territoryId = 1)
        // A selection made before opening Inputs, which must still be there afterwards.
        vm.selectedPatch.value = patch
        // Emptying the list means the allocation text can only appear after the screen loads it
        // again.
        vm.marketingAllocations.value = emptyList()

        rule.openFromDrawer("Inputs", suite = "SFA Suite")
        rule.waitForText("Cardiovex Pen")
        assertEquals(patch, vm.selectedPatch.value)
        // 100 allocated minus 20 utilised leaves 80.
        listOf("Code: GFT-001", "Allocated: 100", "Utilised: 20", "Remaining: 80").forEach { rule.onNodeWithText(it).assertIsDisplayed() }
        // Desk Diary 2026 lies further down, so the scrollable container is scrolled until that
        // item is composed.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Desk Diary 2026"))
        rule.onNodeWithText("Remaining: 0").assertIsDisplayed()
    }

    @Test
    fun coverageCountsEachVisitedDoctorAndChemistOnce() {
        AppTestEnv.start()
        val app = AppTestEnv.app
        // The masters come from the startup sync alone, so the dashboard's totals below appear
        // only once it has ended and the Coverage screen cannot read them halfway through it.
        runBlocking {
            val dao = app.database.dcrDao()
            // Two calls on doctor 1 count once; a person missing from the master list counts not at all.
            listOf(dcr("Doctor", 1), dcr("Doctor", 1), dcr("Doctor", 2), dcr("Doctor", 999), dcr("Chemist", 3), dcr("Office", 4))
                .forEach { dao.insert(it) }
        }
        scenario = AppTestEnv.launch()
        rule.waitForText("Doctor Coverage: 2 / 12")
        rule.waitForText("Chemist Coverage: 1 / 15")

        rule.openFromDrawer("Coverage", suite = "SFA Suite")
        rule.waitForText("Covered: 2 of 12")
        rule.waitForText("Covered: 1 of 15")
        // The chemist line lies below the fold, so it must be scrolled into view before it counts
        // as displayed.
        rule.onNodeWithText("Covered: 1 of 15").performScrollTo().assertIsDisplayed()
    }
}
