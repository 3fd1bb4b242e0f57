/*
 * Checks what the dashboard shows a logged-in field user and that every drawer entry for that role
 * opens a screen and comes back home. It uses the shared helpers openFromDrawer, back and
 * waitForText, so each open ends on the "SFA Home" dashboard before the next one starts.
 */
package com.example.aldaxsfa.dashboard

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.example.aldaxsfa.AppTestEnv
import com.example.aldaxsfa.AppTestEnv.waitForText
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DashboardHomeTest {
    @get:Rule val rule = createEmptyComposeRule()

    @After fun tearDown() = AppTestEnv.stop()

    @Test
    fun fieldUserSeesNameCodeChipAndRoleCards() {
        AppTestEnv.start()
        AppTestEnv.launch()

        rule.waitForText("Ravi Kumar")
        rule.onNodeWithText("Code: EMP-101 • Territory Business Manager").assertIsDisplayed()
        rule.onNodeWithText("Synced").assertIsDisplayed()
        // Coverage arrives once the start-up master-data sync has stored the 12 doctors.
        rule.waitForText("Doctor Coverage: 0 / 12")
        listOf("GPS Attendance Punch", "Target vs Achievement", "Doctor / Chemist Visit Logs", "POB / Order Taking",
            "Daily Expense Claims", "Leave Dashboard").forEach { rule.onNodeWithText(it).performScrollTo().assertIsDisplayed() }
        // Manager-only cards are absent for this role.
        rule.onNodeWithText("Office Attendance Desk").assertDoesNotExist()
        // Nothing has been achieved yet against a 120000 target, so the figure is 0.0%.
        rule.onNodeWithText("0.0% of ₹120000").assertExists()

        rule.onNodeWithText("Claim Expense").performScrollTo().performClick()
        // Claim Expense opened a screen, so back has to return to the dashboard.
        rule.back()
    }

    @Test
    fun drawerOpensEveryScreenOfTheRoleAndLogsOut() {
        AppTestEnv.start()
        AppTestEnv.launch()
        rule.waitForText("Ravi Kumar")
        // This role is not offered the HR Suite group.
        rule.onNodeWithText("HR Suite").assertDoesNotExist()

        listOf("Profile", "Attendance", "Leave").forEach { rule.openFromDrawer(it); rule.back() }
        // These entries sit inside the collapsed SFA Suite group, which openFromDrawer expands
        // first.
        listOf("Daily Call Report", "Tour Plan", "Expenses", "KOL Doctors", "Chemists", "Territory", "E-Detailing",
            "POB Orders", "CRM Approvals", "Inputs", "Coverage").forEach { rule.openFromDrawer(it, suite = "SFA Suite"); rule.back() }

        rule.openFromDrawer("Logout")
        rule.waitForText("SFA Login")
        // Logging out from the drawer also clears the repository's session, not only the screen.
        assertFalse(AppTestEnv.app.userRepository.isLoggedIn())
    }
}
