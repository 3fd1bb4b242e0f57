/*
 * Launches MainActivity in each login state and checks where navigation starts, how the login form
 * validates, what the session writes to "sfa_prefs" and what back does on each screen. pressBack
 * goes through the activity's OnBackPressedDispatcher, the same path the system back key uses, so
 * the app's own back handling runs. Back on the root screen counts as passing when the scenario is
 * DESTROYED or the activity is finishing, since the activity may have been told to finish but not
 * yet be torn down when the check runs.
 */
package com.example.aldaxsfa.auth

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import com.example.aldaxsfa.AppTestEnv
import com.example.aldaxsfa.AppTestEnv.waitForText
import com.example.aldaxsfa.MainActivity
import com.example.aldaxsfa.dashboard.openFromDrawer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginNavigationTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Each test assigns this with its launch; pressBack and isFinishing need it to be set first.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    @After
    fun tearDown() = AppTestEnv.stop()

    private fun prefs() = AppTestEnv.app.getSharedPreferences("sfa_prefs", Context.MODE_PRIVATE)

    private fun pressBack() = scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    @Test
    fun opensAtLoginWhenLoggedOut() {
        AppTestEnv.start(user = null)
        scenario = AppTestEnv.launch()
        compose.waitForText("SFA Login")
        // Back on the root leaves the app instead of crashing.
        pressBack()
        compose.waitForIdle()
        // Either state shows that the activity is leaving rather than showing another screen or
        // crashing.
        assertTrue(scenario.state == Lifecycle.State.DESTROYED || isFinishing())
    }

    @Test
    fun loginChecksFieldsAndPasswordThenShowsDashboard() {
        val server = AppTestEnv.start(user = null)
        scenario = AppTestEnv.launch()
        // The empty form is rejected with the fill-all-fields message.
        compose.onNodeWithText("Login").performScrollTo().performClick()
        compose.waitForText("Please fill all fields")

        // The host comes from the environment's stub server, so the login request goes to that
        // server.
        compose.onNodeWithText("Server Host").performTextInput(server.baseUrl)
        compose.onNodeWithText("Username").performTextInput("tbm")
        compose.onNodeWithText("Password").performTextInput("wrong")
        compose.onNodeWithText("Financial Year").performTextInput("2026-27")
        compose.onNodeWithText("Login").performScrollTo().performClick()
        compose.waitForText("Invalid username or password")

        compose.onNodeWithText("Password").performTextReplacement("tbm123")
        // Editing the password clears the earlier error at once, before the next Login tap.
        assertEquals(0, compose.onAllNodesWithText("Invalid username or password").size())
        compose.onNodeWithText("Login").performScrollTo().performClick()
        compose.waitForText("Ravi Kumar")
        assertTrue(prefs().getBoolean("is_logged_in", false))
        // A successful login stores the logged-in flag and the employee id 101 in preferences.
        assertEquals(101, prefs().getInt("employee_id", 0))

        // Login was cleared from the stack: back leaves the app.
        pressBack()
        compose.waitForIdle()
        assertTrue(scenario.state == Lifecycle.State.DESTROYED || isFinishing())
    }

    @Test
    fun backReturnsOneScreen() {
        AppTestEnv.start()
        scenario = AppTestEnv.launch()
        compose.waitForText("Ravi Kumar")
        compose.openFromDrawer("Profile")
        compose.waitForText("My Profile")
        // The toolbar's back arrow and the system back are both checked, and each must return to
        // the dashboard.
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitForText("SFA Home")

        compose.openFromDrawer("Profile")
        compose.waitForText("My Profile")
        pressBack()
        compose.waitForText("SFA Home")
        // No Profile text remains, which shows that only one screen was popped and nothing was
        // stacked twice.
        assertEquals(0, compose.onAllNodesWithText("My Profile").size())
    }

    @Test
    fun logoutShowsLoginWithNothingBeneath() {
        AppTestEnv.start()
        scenario = AppTestEnv.launch()
        compose.waitForText("Ravi Kumar")
        compose.openFromDrawer("Logout")
        compose.waitForText("SFA Login")
        // The default here is true, so this passes only if logout wrote the flag as false.
        assertFalse(prefs().getBoolean("is_logged_in", true))
        pressBack()
        compose.waitForIdle()
        assertTrue(scenario.state == Lifecycle.State.DESTROYED || isFinishing())
    }

    private fun isFinishing(): Boolean {
        var finishing = false
        // onActivity runs the lambda on the activity's thread and returns after it, so the flag is
        // copied into a local and then returned.
        scenario.onActivity { finishing = it.isFinishing }
        return finishing
    }

    /**
     * Counts the nodes that matched.
     */
    private fun androidx.compose.ui.test.SemanticsNodeInteractionCollection.size() = fetchSemanticsNodes().size
}
