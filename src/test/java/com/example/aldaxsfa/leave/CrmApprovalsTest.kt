/*
 * Exercises the manager's approvals screen under the "office" login in three conditions: with the
 * server answering, with a refused token, and with the server stopped. openApprovals sets up the
 * condition before the screen opens and waits for both the doctor card and the chemist card.
 * approveDoctorRejectChemist then decides them in a fixed order. With the server, the decisions
 * are checked on the server and again after a metadata sync; without it, the test checks the local
 * rows directly.
 */
package com.example.aldaxsfa.leave

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import com.example.aldaxsfa.AppTestEnv
import com.example.aldaxsfa.AppTestEnv.awaitStartupSync
import com.example.aldaxsfa.AppTestEnv.waitForText
import com.example.aldaxsfa.data.remote.RetrofitClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CrmApprovalsTest {
    @get:Rule val rule = createEmptyComposeRule()

    @After fun tearDown() = AppTestEnv.stop()

    /**
     * A getter, so each use reads the app of the current test, which AppTestEnv.start sets.
     */
    private val db get() = AppTestEnv.app.database

    /**
     * The manager opens the approvals card; [expiredToken] makes the server refuse the list, as after a lapsed session,
     * and [offline] takes the server away.
     */
    private fun openApprovals(expiredToken: Boolean = false, offline: Boolean = false) {
        AppTestEnv.start("office")
        AppTestEnv.launch()
        rule.awaitStartupSync()
        if (expiredToken) {
            // commit writes synchronously, so the bad token is stored before the screen makes its
            // first request.
            AppTestEnv.app.getSharedPreferences("sfa_prefs", Context.MODE_PRIVATE).edit().putString("access_token", "expired").commit()
        }
        // Stopped after the start-up sync, so master data is already local and only the approvals
        // request finds no server.
        if (offline) AppTestEnv.server.stop()
        rule.openFromDashboard("Review Approvals")
        rule.waitForText("Dr. Harish Menon")
        rule.waitForText("MedPlus Thane")
    }

    /** Approves the doctor (first card), then rejects the chemist (the only card left). */
    private fun approveDoctorRejectChemist() {
        // After the first Approve, the doctor section counts zero, so Reject at index 0 can only
        // hit the chemist card.
        rule.onAllNodesWithText("Approve")[0].performClick()
        rule.waitForText("Pending Doctors (0)")
        rule.onAllNodesWithText("Reject")[0].performClick()
        rule.waitForText("No pending approvals")
    }

    @Test
    fun serverApprovalsAreDecidedAndLeaveTheList() {
        openApprovals()
        approveDoctorRejectChemist()

        // The server recorded both decisions: nothing is pending there and the next sync brings them home.
        val api = RetrofitClient.getApiService(AppTestEnv.app)
        val token = AppTestEnv.app.userRepository.getAuthToken()
        assertEquals(emptyList<Any>(), runBlocking { api.fetchPendingApprovals("Bearer $token") }.body())
        // The metadata sync pulls the decided rows back, and that is how the local doctor and
        // chemist rows receive the server's statuses.
        runBlocking { AppTestEnv.app.sfaRepository.fetchAndSyncMetadata(1, "2026-27") }
        assertEquals("Verified", runBlocking { db.kolDoctorDao().getDoctorById(303) }?.verificationStatus)
        assertEquals("Rejected", runBlocking { db.chemistDao().getChemistById(503) }?.status)
    }

    @Test
    fun offlineTheLocalPendingRowsAreListed() = openApprovals(offline = true)

    @Test
    fun withoutTheServerLocalPendingRowsAreDecidedLocally() {
        openApprovals(expiredToken = true)
        approveDoctorRejectChemist()

        assertEquals("Verified", runBlocking { db.kolDoctorDao().getDoctorById(303) }?.verificationStatus)
        // Rejecting offline removes the local chemist row, whereas approving only changes the
        // doctor's status.
        assertNull(runBlocking { db.chemistDao().getChemistById(503) })
    }
}
