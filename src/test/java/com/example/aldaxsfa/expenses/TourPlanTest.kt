package com.example.aldaxsfa.expenses

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.example.aldaxsfa.AppTestEnv
import com.example.aldaxsfa.AppTestEnv.waitForText
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp") // a phone's height, so the drawer's suite items are on screen
class TourPlanTest {
    @get:Rule val rule = createEmptyComposeRule()

    @After fun tearDown() = AppTestEnv.stop()

    @Test
    fun dayPlanIsSavedListedAndUploaded() {
        val server = AppTestEnv.start()
        runBlocking { AppTestEnv.app.sfaRepository.fetchAndSyncMetadata(1, "2026-27").getOrThrow() }
        AppTestEnv.launch()
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("Menu").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.onNodeWithText("SFA Suite").performClick()
        rule.onNodeWithText("Tour Plan").performClick()
        rule.waitForText("Plan a Day")
        rule.waitForText("2026-04-08") // the seed's synced plans
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        rule.onNodeWithText(today).assertExists() // the plan date until one is picked
        rule.onNodeWithText("Pending").assertDoesNotExist()

        // Without a patch nothing is saved.
        rule.onNodeWithText("Territory").performClick()
        rule.onNodeWithText("Mumbai Western Suburbs").performClick()
        rule.onNodeWithText("Save Day Plan").performClick()
        rule.onNodeWithText("Pending").assertDoesNotExist()

        rule.onNodeWithText("Patch").performClick()
        rule.onNodeWithText("Bandra").performClick()
        rule.onNodeWithText("Remarks").performTextInput("Hospital round")
        rule.onNodeWithText("Save Day Plan").performClick()
        rule.waitForText("Mumbai Western Suburbs / Bandra")
        rule.onNodeWithText("Pending").assertExists()
        rule.onNodeWithText("Hospital round").assertExists()

        AppTestEnv.runUpload()
        val sent = server.received("api/sfa/tour-plans/submit/").single() as JsonObject
        assertEquals(today, sent["planned_date"].asString)
        assertEquals(listOf(2, 4), listOf(sent["territory"].asInt, sent["target_patch"].asInt))
    }
}
