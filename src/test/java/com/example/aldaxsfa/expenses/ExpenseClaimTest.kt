/*
 * Walks one expense claim through the Expenses screen. It covers the date and station pickers,
 * kilometre readings and their validation, other expenses, a receipt attached through the system
 * picker, and submission. It then runs the background upload and checks the posted fields and the
 * receipt file. Robolectric shadows handle the date dialog, the content resolver and the started
 * activity, so the test can answer the picker with a content URI.
 */
package com.example.aldaxsfa.expenses

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.example.aldaxsfa.AppTestEnv
import com.example.aldaxsfa.AppTestEnv.waitForText
import com.example.aldaxsfa.dashboard.openFromDrawer
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExpenseClaimTest {
    @get:Rule val rule = createEmptyComposeRule()

    @After fun tearDown() = AppTestEnv.stop()

    @Test
    fun claimIsCheckedSavedOfflineAndUploadedWithItsReceipt() {
        val server = AppTestEnv.start()
        val scenario = AppTestEnv.launch()
        // Waits until the Menu button is present before opening the drawer.
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("Menu").fetchSemanticsNodes().isNotEmpty() }
        rule.openFromDrawer("Expenses", suite = "SFA Suite")

        // The seed's TBM: DA 300 at HQ, 450 at EX-HQ; TA 3.5 per km.
        rule.waitForText("DA: \u20b9300.00")
        rule.onNodeWithContentDescription("Select date").performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2026, 3, 6) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        rule.waitForText("2026-04-06")
        rule.onNodeWithText("HQ").performClick()
        rule.onNodeWithText("EX-HQ").performClick()
        // Switching to EX-HQ raises DA from 300 to 450.
        rule.waitForText("DA: \u20b9450.00")

        rule.onNodeWithText("Start KM").performTextInput("120")
        rule.onNodeWithText("End KM").performTextInput("95")
        // An End KM smaller than the Start KM is rejected at submit.
        rule.onNodeWithText("Submit Claim").performScrollTo().performClick()
        rule.waitForText("End KM cannot be less than Start KM")

        rule.onNodeWithText("End KM").performTextClearance()
        rule.onNodeWithText("End KM").performTextInput("150")
        // TA = (150 − 120) km × 3.5 = 105.
        rule.waitForText("TA: \u20b9105.00")
        rule.onNodeWithText("Other Expenses").performTextInput("40")
        rule.onNodeWithText("Reason").performTextInput("Parking")
        // Total = DA 450 + TA 105 + other 40 = 595.
        rule.onNodeWithText("Total: \u20b9595.00").assertExists()

        // The picker hands back a content:// URI, as a phone's gallery does.
        val receipt = File(AppTestEnv.app.cacheDir, "receipt.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val picked = Uri.parse("content://media/external/images/media/7")
        // The shadow content resolver serves the file's bytes for the picked URI.
        shadowOf(AppTestEnv.app.contentResolver).registerInputStreamSupplier(picked) { receipt.inputStream() }
        rule.onNodeWithText("Attach Receipt").performScrollTo().performClick()
        scenario.onActivity { activity ->
            val started = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
            assertEquals("image/*", started.intent.type)
            // Hands the picker's result back to the activity with the content URI as its data.
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(picked))
        }
        // The receipt is copied off the main thread, so the preview appears once the copy is done.
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("Receipt preview").fetchSemanticsNodes().isNotEmpty() }

        rule.onNodeWithText("Submit Claim").performScrollTo().performClick()
        rule.waitForText("Expense claim saved offline", substring = true)
        // A new claim starts from HQ with the readings and receipt cleared.
        rule.onNodeWithText("New Claim").performScrollTo().performClick()
        rule.waitForText("DA: \u20b9300.00")
        rule.onNodeWithText("TA: \u20b90.00").assertExists()
        rule.onNodeWithContentDescription("Receipt preview").assertDoesNotExist()

        AppTestEnv.runUpload()
        val sent = server.received("api/sfa/expenses/submit/").single() as Map<*, *>
        assertEquals(listOf("2026-04-06", "EX-HQ"), listOf(sent["working_date"], sent["work_station_type"]))
        // These fields arrive as strings, so each is parsed to Double before comparing.
        assertEquals(listOf(450.0, 120.0, 150.0, 105.0, 40.0),
            listOf("da_amount", "start_km", "end_km", "ta_amount", "other_expenses").map { (sent[it] as String).toDouble() })
        assertEquals("Parking", sent["other_reason"])
        // receipt_image holds a file path, and matching bytes show that the content URI's data was
        // copied in full.
        assertTrue(File(sent["receipt_image"] as String).readBytes().contentEquals(receipt.readBytes()))
    }
}
