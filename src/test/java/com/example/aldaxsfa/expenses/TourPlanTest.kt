/*
 * Drives the tour plan screen end to end against the test server: the app is launched, the
 * start-up sync is awaited, and the screen is opened from the drawer. A date is then picked
 * through the platform date dialog, a territory and a patch are chosen, and the plan is saved and
 * uploaded. The test checks that saving needs a patch, that a saved plan is listed as Pending, and
 * that the upload body carries the picked date and the numeric ids of the territory and patch.
 */
package com.example.aldaxsfa.expenses

import android.app.DatePickerDialog
import android.content.DialogInterface
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.example.aldaxsfa.AppTestEnv
import com.example.aldaxsfa.AppTestEnv.awaitStartupSync
import com.example.aldaxsfa.AppTestEnv.waitForText
import com.example.aldaxsfa.dashboard.openFromDrawer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TourPlanTest {
    /**
     * createEmptyComposeRule hosts no content of its own; the UI comes from the activity that
     * AppTestEnv.launch starts, and the rule only finds and drives its nodes.
     */
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * Runs after every test, so each test begins from AppTestEnv.start with its own server and app
     * state.
     */
    @After fun tearDown() = AppTestEnv.stop()

    @Test
    fun dayPlanIsSavedListedAndUploaded() {
        val server = AppTestEnv.start()
        AppTestEnv.launch()
        rule.awaitStartupSync() // the screen reads the masters once, so not halfway through the sync
        rule.openFromDrawer("Tour Plan", suite = "SFA Suite")
        rule.waitForText("Plan a Day")
        rule.waitForText("2026-04-08") // the seed's synced plans
        // Formatted with the default locale and the current clock, the same form the screen uses
        // for its default plan date.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        rule.onNodeWithText(today).assertExists() // the plan date until one is picked
        rule.onNodeWithText("Pending").assertDoesNotExist()

        // getLatestDialog returns the dialog this click opened. DatePicker months are zero-based,
        // so month 4 in updateDate is the fifth month, which the next wait sees as "-05-".
        rule.onNodeWithContentDescription("Select date").performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2026, 4, 15) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        rule.waitForText("2026-05-15")

        // Without a patch nothing is saved.
        rule.onNodeWithText("Territory").performClick()
        rule.onNodeWithText("Mumbai Western Suburbs").performClick()
        rule.onNodeWithText("Save Day Plan").performScrollTo().performClick()
        rule.onNodeWithText("Pending").assertDoesNotExist()

        // performScrollTo brings the field into view before it is clicked.
        rule.onNodeWithText("Patch").performScrollTo().performClick()
        rule.onNodeWithText("Bandra").performClick()
        rule.onNodeWithText("Remarks").performTextInput("Hospital round")
        rule.onNodeWithText("Save Day Plan").performScrollTo().performClick()
        // The list row joins territory and patch names with " / ", so this text only appears once
        // the save has gone through.
        rule.waitForText("Mumbai Western Suburbs / Bandra")
        rule.onNodeWithText("Pending").assertExists()

        AppTestEnv.runUpload()
        // single() fails if the upload posted no plan or more than one, which also shows that the
        // earlier save without a patch stored nothing.
        val sent = server.received("api/sfa/tour-plans/submit/").single() as Map<*, *>
        // Numbers in the parsed JSON come back as Double, so the territory and patch ids compare
        // as 2.0 and 4.0.
        assertEquals(listOf("2026-05-15", 2.0, 4.0), listOf(sent["planned_date"], sent["territory"], sent["target_patch"]))
    }
}
