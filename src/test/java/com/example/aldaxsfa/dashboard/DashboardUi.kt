package com.example.aldaxsfa.dashboard

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.example.aldaxsfa.AppTestEnv.waitForText
import com.example.aldaxsfa.data.local.entity.DcrEntity

/** Opens the drawer and taps [label], first expanding [suite] ("SFA Suite" / "HR Suite") when given. */
fun ComposeTestRule.openFromDrawer(label: String, suite: String? = null) {
    onNodeWithContentDescription("Menu").performClick()
    waitForIdle()
    if (suite != null) {
        onNodeWithText(suite).performScrollTo().performClick()
        waitForText(label)
    }
    onNodeWithText(label).performScrollTo().performClick()
    waitForIdle()
}

/** Taps the screen's back arrow and waits for the dashboard. */
fun ComposeTestRule.back() {
    onNodeWithContentDescription("Back").performClick()
    waitForText("SFA Home")
}

/** A saved call the stub server accepts. */
fun dcr(type: String, personId: Int) = DcrEntity(dcrDate = "2026-04-06", deviation = false, territoryId = 1, territoryPatchId = 1,
    jointWorkManagerIds = "", checkedInLat = 19.07, checkedInLng = 72.87, checkInTime = "10:00", detailingBrandIds = "1",
    dcrType = type, targetPersonId = personId)
