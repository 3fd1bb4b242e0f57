/*
 * Drives the attendance screen of MainActivity under Robolectric and checks the geotag card, the
 * punch buttons and the registry, and it also tests AttendanceViewModel.calculateDistance by
 * itself. Each UI test seeds a device location through AppTestEnv, opens the screen through
 * openAttendance and then checks only on-screen text. tearDown stops the environment after every
 * test. Locations are small offsets north or east of the HQ coordinates, so each expected distance
 * follows from degree lengths alone.
 */
package com.example.aldaxsfa.attendance

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import com.example.aldaxsfa.AppTestEnv
import com.example.aldaxsfa.AppTestEnv.waitForText
import com.example.aldaxsfa.dashboard.openFromDrawer
import com.example.aldaxsfa.MainActivity
import com.example.aldaxsfa.ui.attendance.AttendanceViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AttendanceTest {
    @get:Rule val rule = createEmptyComposeRule()

    @After fun tearDown() = AppTestEnv.stop()

    // The seed's HQ and AttendanceViewModel's; 0.0008° of latitude is about 89 m, 0.0010° about 111 m.
    private val hqLat = 19.0760
    private val hqLng = 72.8777

    /**
     * Waits up to 10 seconds for the toolbar's Menu button before opening the drawer, because the
     * dashboard may not have composed yet when launch returns. It returns the scenario so that a
     * test can reach the activity.
     */
    private fun openAttendance(): ActivityScenario<MainActivity> {
        val scenario = AppTestEnv.launch()
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("Menu").fetchSemanticsNodes().isNotEmpty() }
        rule.openFromDrawer("Attendance")
        rule.waitForText("Daily Punch Cockpit")
        return scenario
    }

    @Test
    fun geotagAsksForPermissionThenShowsOnSiteOrOffSite() {
        AppTestEnv.start()
        AppTestEnv.setDeviceLocation(hqLat + 0.0008, hqLng)
        // Both location permissions start denied, so the card stays on its scanning text until a
        // grant arrives.
        shadowOf(AppTestEnv.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val scenario = openAttendance()
        rule.onNodeWithText("Scanning GPS Location...").assertExists()

        // Refresh asks for the permission; the user grants it and the fix is read.
        rule.onNodeWithText("Refresh Location").performClick()
        // Robolectric shows no permission dialog, so the test delivers the grant itself by calling
        // onRequestPermissionsResult with PERMISSION_GRANTED for every requested permission.
        scenario.onActivity { activity ->
            val request = shadowOf(activity).lastRequestedPermission
            assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in request.requestedPermissions)
            // Sets the same on-site fix again just before the grant result is delivered.
            AppTestEnv.setDeviceLocation(hqLat + 0.0008, hqLng)
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        }
        rule.waitForText("GPS Geo-Tag Active")
        rule.onNodeWithText("On-Site (Within Office Radius)").assertExists()
        // 19.0760 + 0.0008 is shown as 19.0768; substring matching lets the line also carry other
        // text.
        rule.onNodeWithText("Lat: 19.0768, Lng: 72.8777", substring = true).assertExists()

        // 0.0010° north is about 111.2 m, which is past the office radius; 0.0008° (about 89 m)
        // was inside it.
        AppTestEnv.setDeviceLocation(hqLat + 0.0010, hqLng)
        rule.onNodeWithText("Refresh Location").performClick()
        rule.waitForText("Off-Site (Remote/Field Work)")
        rule.onNodeWithText("Estimated Distance to HQ: 111.2 meters", substring = true).assertExists()
    }

    @Test
    fun checkInThenCheckOutFillsTheRegistry() {
        AppTestEnv.start()
        AppTestEnv.setDeviceLocation(hqLat, hqLng)
        openAttendance()
        rule.waitForText("GPS Geo-Tag Active")
        rule.onNodeWithText("Not Logged").assertExists()
        // Before any check-in, only IN-SHOP can be used.
        rule.onNodeWithText("OUT-SHOP").assertIsNotEnabled()

        rule.onNodeWithText("IN-SHOP").performScrollTo().performClick()
        rule.waitForText("Checked in at", substring = true)
        rule.onNodeWithText("Geo-Status: On-Site").assertExists()
        // The device sits exactly on HQ, so the stored distance is 0.0 and the status is On-Site.
        rule.onNodeWithText("Distance: 0.0 meters").assertExists()
        rule.onNodeWithText("On-Site").assertExists() // registry
        // There is exactly one placeholder, because the new registry row has no check-out time
        // yet.
        assertEquals(1, rule.onAllNodesWithText("--:--").fetchSemanticsNodes().size)
        rule.onNodeWithText("IN-SHOP").assertIsNotEnabled()

        rule.onNodeWithText("OUT-SHOP").performScrollTo().assertIsEnabled().performClick()
        rule.waitForText("Checked out at", substring = true)
        // Checking out fills in that row's time, so no placeholder is left.
        rule.onNodeWithText("--:--").assertDoesNotExist()
        rule.onNodeWithText("OUT-SHOP").assertIsNotEnabled()
    }

    @Test
    fun withoutALocationTheCardScansAndFailedCallsShowTheError() {
        AppTestEnv.start()
        // The permission is granted but no device location is set, so Refresh finds no fix and the
        // card keeps scanning.
        shadowOf(AppTestEnv.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        openAttendance()
        rule.onNodeWithText("Refresh Location").performClick()
        rule.onNodeWithText("Scanning GPS Location...").assertExists()

        // The server refuses a punch without coordinates and its text is shown.
        rule.onNodeWithText("IN-SHOP").performScrollTo().performClick()
        rule.waitForText("Location is required for attendance", substring = true)

        // With the session gone nothing is sent.
        AppTestEnv.app.userRepository.logout()
        // The button stays enabled after logout, because the session is checked only when the
        // button is pressed; the registry stays empty.
        rule.onNodeWithText("IN-SHOP").performScrollTo().assertIsEnabled().performClick()
        rule.waitForText("Session expired. Please re-login.")
        rule.onNodeWithText("Not Logged").assertExists()
    }

    @Test
    fun calculateDistanceDrawsThe100mLine() {
        // No login is needed, since only the view model's arithmetic is tested.
        AppTestEnv.start(user = null)
        val vm = AppTestEnv.owned(AttendanceViewModel(AppTestEnv.app.userRepository))
        assertEquals(0.0, vm.calculateDistance(hqLat, hqLng), 1e-6)
        // 0.0008° × about 111,195 m per degree ≈ 89.0 m, which is inside 100 m. 0.0010° south
        // gives 111.2 m, which is outside it, so the sign of the offset does not change the
        // distance.
        assertEquals(89.0, vm.calculateDistance(hqLat + 0.0008, hqLng), 0.1)
        assertEquals(111.2, vm.calculateDistance(hqLat - 0.0010, hqLng), 0.1)
        // A degree of longitude is shorter by cos(latitude): 0.0010° east at 19° N is about 105 m.
        assertEquals(105.1, vm.calculateDistance(hqLat, hqLng + 0.0010), 0.1)
    }
}
