/*
 * Tests the territory master: patches listed under their territories, adding a patch to the first
 * territory, renaming an existing patch, and syncing both changes. Each change marks its patch Not
 * synced until the sync submits it. The test then checks the two submitted bodies as a set,
 * because the order they are sent in is not fixed.
 */
package com.example.aldaxsfa.masters

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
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
class TerritoryMasterTest {
    @get:Rule val rule = createEmptyComposeRule()

    @After fun tearDown() = AppTestEnv.stop()

    @Test
    fun addAndRenamePatchesThenSync() {
        AppTestEnv.start()
        AppTestEnv.launch()
        rule.awaitStartupSync()
        rule.openFromDrawer("Territory", suite = "SFA Suite")
        rule.waitForListItem("Mumbai Central")
        rule.onNodeWithText("Dadar").assertExists()

        // Index 0 is the first territory's Add Patch button, and the dialog title confirms it
        // belongs to Mumbai Central.
        rule.onAllNodesWithText("Add Patch")[0].performClick()
        rule.onNodeWithText("Add Patch to Mumbai Central").assertExists()
        rule.onNodeWithText("Patch Name").performTextInput("Worli")
        rule.onNodeWithText("Save Patch").performClick()
        rule.waitForListItem("Worli")
        rule.onNode(hasText("Worli") and hasText("Not synced")).assertExists()

        // Tapping an existing patch opens it for editing in the same dialog.
        rule.onNodeWithText("Parel").performClick()
        rule.onNodeWithText("Patch Name").performTextReplacement("Lower Parel")
        rule.onNodeWithText("Save Patch").performClick()
        rule.waitForListItem("Lower Parel")
        rule.onNode(hasText("Lower Parel") and hasText("Not synced")).assertExists()

        rule.tapSync()
        // Exactly two submits, one for the new patch and one for the renamed patch; the untouched
        // patches are not sent.
        rule.waitLooping { AppTestEnv.server.received("api/sfa/patches/submit/").size == 2 }
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Not synced")).fetchSemanticsNodes().isEmpty() }
        val sent = AppTestEnv.server.received("api/sfa/patches/submit/").map { it as Map<*, *> }
        // Lower Parel keeps Parel's id 2.0 because it was renamed rather than recreated, the new
        // Worli patch carries id 7.0, and both belong to territory 1; numbers are Double in the
        // parsed JSON.
        assertEquals(setOf(listOf("Worli", 1.0, 7.0), listOf("Lower Parel", 1.0, 2.0)),
            sent.map { listOf(it["name"], it["territory_id"], it["id"]) }.toSet())
        rule.waitForListItem("Worli")
        rule.waitForListItem("Lower Parel")
    }
}
