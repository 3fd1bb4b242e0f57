/*
 * Walks the chemist master screen through listing, adding, editing and syncing a chemist. A new
 * chemist shows as Pending Approval and Not synced, and an edit changes its contact number. A sync
 * then submits it to the server and clears every Not synced mark. The submitted body is checked
 * field by field, and the list afterwards holds a server chemist alongside the new one.
 */
package com.example.aldaxsfa.masters

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.example.aldaxsfa.AppTestEnv
import com.example.aldaxsfa.AppTestEnv.awaitStartupSync
import com.example.aldaxsfa.AppTestEnv.waitLooping
import com.example.aldaxsfa.dashboard.openFromDrawer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChemistMasterTest {
    @get:Rule val rule = createEmptyComposeRule()

    @After fun tearDown() = AppTestEnv.stop()

    @Test
    fun listAddEditAndSyncChemists() {
        AppTestEnv.start()
        AppTestEnv.launch()
        rule.awaitStartupSync()
        rule.openFromDrawer("Chemists", suite = "SFA Suite")
        // waitForListItem scrolls the list, so the item does not need to be on screen at first.
        rule.waitForListItem("Lifeline Pharmacy")

        rule.onNodeWithContentDescription("Add Chemist").performClick()
        rule.onNodeWithText("Chemist Name").performTextInput("City Pharmacy")
        rule.onNodeWithText("Territory").performClick()
        rule.onNodeWithText("Thane").performClick()
        rule.onNodeWithText("Doctor's Chamber").performClick()
        // The Doctor's Chamber picker offers doctors, and dr_chamber is later sent as the doctor's
        // name, not an id.
        rule.onNodeWithText("Dr. Harish Menon").performClick()
        rule.onNodeWithText("Contact No").performTextInput("02225400000")
        rule.onNodeWithText("Save Chemist").performClick()
        rule.waitForListItem("City Pharmacy")
        rule.onNode(hasText("City Pharmacy") and hasText("Pending Approval") and hasText("Not synced")).assertExists()

        rule.onNodeWithText("City Pharmacy").performClick()
        rule.onNodeWithText("Edit Chemist").assertExists()
        rule.onNodeWithText("Contact No").performTextReplacement("9820011111")
        rule.onNodeWithText("Save Chemist").performClick()
        // substring, because the row shows the number inside a longer text.
        rule.waitForListItem("9820011111", substring = true)

        rule.tapSync()
        // Waiting for the request first, and then for the marks to clear, keeps the server log
        // from being read before the upload has happened.
        rule.waitLooping { AppTestEnv.server.received("api/sfa/chemists/submit/").isNotEmpty() }
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Not synced")).fetchSemanticsNodes().isEmpty() }
        // lastReceived takes the last item received on the path, and it carries the edited contact
        // number.
        val sent = lastReceived("api/sfa/chemists/submit/")
        // territory comes back as 3.0, the id of the picked Thane territory, because numbers in
        // the parsed JSON are Double.
        assertEquals(listOf("City Pharmacy", 3.0, "Dr. Harish Menon", "9820011111", "Pending Approval"),
            listOf(sent["chemist_name"], sent["territory"], sent["dr_chamber"], sent["contact_no"], sent["status"]))
        // Both the server chemist and the new one must be listed after the sync.
        rule.waitForListItem("MedPlus Thane")
        rule.waitForListItem("City Pharmacy")
    }
}
