/*
 * Checks the dashboard's sync controls: the pending-count chip and the Sync Data bar, which upload
 * unsynced records; the drawer's manual master-data sync with its success and error dialogs; and a
 * debug menu that switches the role and forces each state of the sync button. Uploads run as
 * WorkManager unique work named "sfa_background_sync". uploadQueued looks that work up, and
 * AppTestEnv.runUpload is called after each tap that should queue it.
 */
package com.example.aldaxsfa.dashboard

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.work.WorkManager
import com.example.aldaxsfa.AppTestEnv
import com.example.aldaxsfa.AppTestEnv.waitForText
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DashboardSyncTest {
    @get:Rule val rule = createEmptyComposeRule()

    @After fun tearDown() = AppTestEnv.stop()

    /**
     * True when any work under that unique name is not finished, that is, when it is queued,
     * blocked or running.
     */
    private fun uploadQueued() = WorkManager.getInstance(AppTestEnv.app)
        .getWorkInfosForUniqueWork("sfa_background_sync").get().any { !it.state.isFinished }

    @Test
    fun syncChipAndSyncDataBarUploadPendingRecords() {
        AppTestEnv.start()
        val dao = AppTestEnv.app.database.dcrDao()
        // Inserted through the DAO, so nothing queues an upload until the user asks for one.
        runBlocking { dao.insert(dcr("Doctor", 1)); dao.insert(dcr("Chemist", 1)) }
        AppTestEnv.launch()

        rule.waitForText("2 Pending")
        rule.onNodeWithText("2 Pending Syncs").assertIsDisplayed()
        // A DAO insert queues nothing by itself.
        assertTrue(!uploadQueued())
        rule.onNodeWithText("2 Pending").performClick()
        AppTestEnv.runUpload()
        rule.waitForText("Synced")
        rule.onNodeWithText("All systems synced").assertIsDisplayed()
        // With no records pending, the bar is hidden.
        rule.onNodeWithText("Sync Data").assertDoesNotExist()

        // A new unsynced row brings the bar back without any tap.
        runBlocking { dao.insert(dcr("Doctor", 2)) }
        rule.waitForText("Sync Data")
        rule.onNodeWithText("Sync Data").performClick()
        AppTestEnv.runUpload()
        rule.waitForText("All systems synced")
    }

    @Test
    fun manualMasterDataSyncShowsSuccessThenError() {
        AppTestEnv.start()
        AppTestEnv.launch()
        rule.waitForText("Ravi Kumar")

        rule.openFromDrawer("Sync Master Data")
        rule.waitForText("Master data synced successfully")
        rule.onNodeWithText("OK").performClick()
        // OK closes the result dialog.
        rule.onNodeWithText("Master Data Sync").assertDoesNotExist()

        // With the stub server down, the same sync ends in a failure dialog.
        AppTestEnv.server.stop()
        rule.openFromDrawer("Sync Master Data")
        rule.waitForText("Sync failed:", substring = true)
        rule.onNodeWithText("OK").performClick()
        rule.onNodeWithText("Master Data Sync").assertDoesNotExist()
    }

    @Test
    fun debugMenuSwitchesRoleAndForcesSyncButtonStates() {
        AppTestEnv.start()
        AppTestEnv.launch()
        rule.waitForText("Ravi Kumar")

        // The debug button's description includes the current role, so after the switch it is
        // found under MANAGER.
        rule.onNodeWithContentDescription("Menú Debug (TBM)").performClick()
        rule.onNodeWithText("MANAGER").performClick()
        rule.waitForText("Code: EMP-101 • Manager")
        listOf("Office Attendance Desk", "Task Manager Desk", "Department SLA Status", "Departmental Approvals")
            .forEach { rule.onNodeWithText(it).assertExists() }
        // Field-role cards and the SFA Suite group disappear once the role is MANAGER.
        rule.onNodeWithText("Target vs Achievement").assertDoesNotExist()
        rule.onNodeWithText("SFA Suite").assertDoesNotExist()
        rule.openFromDrawer("HR Approvals", suite = "HR Suite")
        rule.back()

        fun pick(item: String) {
            rule.onNodeWithContentDescription("Menú Debug (MANAGER)").performClick()
            rule.onNodeWithText(item).performScrollTo().performClick()
            rule.waitForIdle()
        }
        // With no forced state and nothing pending, no sync button is shown.
        rule.onNodeWithText("Sync Data").assertDoesNotExist()
        pick("Botón Normal (Sync)")
        rule.onNodeWithText("Sync Data").assertIsDisplayed()
        pick("Botón Reintentar (Error)")
        rule.onNodeWithText("Retry Sync").assertIsDisplayed()
        pick("Botón Cargando... (In Progress)")
        // The in-progress state is shown but cannot be tapped.
        rule.onNodeWithText("Syncing...").assertIsDisplayed().assertIsNotEnabled()
        pick("Esconder Botones (Ocultar)")
        listOf("Sync Data", "Retry Sync", "Syncing...").forEach { rule.onNodeWithText(it).assertDoesNotExist() }
    }
}
