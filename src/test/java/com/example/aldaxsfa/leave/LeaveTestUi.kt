package com.example.aldaxsfa.leave

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.example.aldaxsfa.AppTestEnv.awaitStartupSync

/** Waits for the dashboard's start-up master-data sync, then taps [button] on a card. */
internal fun ComposeTestRule.openFromDashboard(button: String) {
    awaitStartupSync()
    onNodeWithText(button).performScrollTo().performClick()
    waitForIdle()
}
