/*
 * Tests the leave screen: the logged-in employee's leaves from synced data, applying through the
 * dialog and uploading, the dialog's enabling rule, and the view model's error handling.
 * openLeaves starts the app and opens the screen, and field picks the dialog's inputs by position
 * among nodes that accept text. The last test builds a LeaveViewModel directly over a DAO wrapper
 * that fails its first load. It then checks that a later load which succeeds clears the error.
 */
package com.example.aldaxsfa.leave

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.example.aldaxsfa.AppTestEnv
import com.example.aldaxsfa.AppTestEnv.waitForText
import com.example.aldaxsfa.AppTestEnv.waitLooping
import com.example.aldaxsfa.data.local.dao.EmployeeLeaveRequestDao
import com.example.aldaxsfa.data.local.entity.EmployeeLeaveRequestEntity
import com.example.aldaxsfa.ui.leave.LeaveViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class LeaveApplicationTest {
    @get:Rule val rule = createEmptyComposeRule()

    @After fun tearDown() = AppTestEnv.stop()

    /** Logs in as the field user, waits for the start-up master-data sync and opens the leave screen. */
    private fun openLeaves(): StubServer {
        val server = AppTestEnv.start()
        AppTestEnv.launch()
        rule.openFromDashboard("Apply Leave")
        return server
    }

    /** The dialog's text fields in order: start date, end date, days, reason. */
    private fun field(i: Int) = rule.onAllNodes(hasSetTextAction())[i]

    @Test
    fun seeMyLeavesApplyAndUpload() {
        val server = openLeaves()

        // Employee 101's leaves from the server, with their statuses; employee 201's is not shown.
        rule.waitForText("Leave Type: Casual Leave")
        rule.onNodeWithText("Status: Approved").assertExists()
        rule.onNodeWithText("Leave Type: Sick Leave").assertExists()
        rule.onNodeWithText("Status: Rejected").assertExists()
        rule.onNodeWithText("Leave Type: Earned Leave").assertDoesNotExist()

        rule.onNodeWithContentDescription("Apply Leave").performClick()
        // Tapping the current type CL opens the choice, and SL picks sick leave, which is later
        // sent as leave_type.
        rule.onNodeWithText("CL").performClick()
        rule.onNodeWithText("SL").performClick()
        field(0).performTextInput("2026-05-04")
        field(1).performTextInput("2026-05-05")
        // Replacement rather than input, because the days field already holds text that input
        // would append to.
        field(2).performTextReplacement("2")
        field(3).performTextInput("Dental surgery")
        rule.onNodeWithText("Apply").performClick()

        rule.waitForText("Status: Pending")
        rule.onNodeWithText("Leave Type: SL").assertExists()
        AppTestEnv.runUpload()
        // single() shows that exactly one leave was submitted by the upload.
        val sent = server.received("api/sfa/leave-application/submit/").single() as Map<*, *>
        // days_requested comes back as 2.0 because numbers in the parsed JSON are Double.
        assertEquals(listOf("SL", "2026-05-04", "2026-05-05", 2.0, "Dental surgery"),
            listOf(sent["leave_type"], sent["start_date"], sent["end_date"], sent["days_requested"], sent["reason"]))
    }

    @Test
    fun applyNeedsBothDatesAndUnreadableDaysCountAsOne() {
        openLeaves()
        rule.onNodeWithContentDescription("Apply Leave").performClick()
        // Apply stays disabled until both the start and end date hold text; the reason and the day
        // count are not required.
        rule.onNodeWithText("Apply").assertIsNotEnabled()
        field(0).performTextInput("2026-06-01")
        rule.onNodeWithText("Apply").assertIsNotEnabled()
        field(1).performTextInput("2026-06-01")
        // "one" is not a number, and the saved row shows 1.0 days, so a count that cannot be read
        // falls back to one.
        field(2).performTextReplacement("one")
        rule.onNodeWithText("Apply").assertIsEnabled().performClick()

        rule.waitForText("Status: Pending")
        val saved = runBlocking { AppTestEnv.app.database.employeeLeaveRequestDao().getUnsyncedLeaveRequests() }.single()
        // The type was never changed, so CL is the dialog's default; 101 is the logged-in
        // employee, the same one whose leaves the first test lists.
        assertEquals(listOf("CL", 1.0, 101, "Pending"), listOf(saved.leaveType, saved.daysRequested, saved.employeeId, saved.status))
    }

    @Test
    fun aLoadThatSucceedsClearsAnEarlierFailure() {
        AppTestEnv.start()
        val dao = AppTestEnv.app.database.employeeLeaveRequestDao()
        var loads = 0
        // Kotlin class delegation forwards every DAO call to the real dao except the load
        // overridden below.
        val failingOnce = object : EmployeeLeaveRequestDao by dao {
            override suspend fun getLeaveRequestsByEmployee(employeeId: Int): List<EmployeeLeaveRequestEntity> {
                // On the first call ++loads gives 1, so check throws
                // IllegalStateException("database busy"); from the second call on, loads > 1 and
                // the real query runs.
                check(++loads > 1) { "database busy" }
                return dao.getLeaveRequestsByEmployee(employeeId)
            }
        }
        // No load is called before the next wait, so the error it sees comes from the load the
        // view model starts on creation.
        val leaves = AppTestEnv.owned(LeaveViewModel(failingOnce, AppTestEnv.app.sfaRepository))
        rule.waitLooping { leaves.error.value != null }
        leaves.loadLeaveRequests(101)
        // Waiting on both the counter and isLoading ensures the second load has finished, not just
        // started, before the error is read.
        rule.waitLooping { loads == 2 && !leaves.isLoading.value }
        assertNull(leaves.error.value)
    }
}
