package com.example.aldaxsfa.leave

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.example.aldaxsfa.AppTestEnv
import kotlinx.coroutines.runBlocking

/** Waits until the dashboard's start-up master-data sync has stored the brands (its last step), then taps [button] on a card. */
internal fun ComposeTestRule.openFromDashboard(button: String) {
    waitUntil(15_000) { runBlocking { AppTestEnv.app.database.detailingDao().getAllDetailings().isNotEmpty() } }
    waitForIdle()
    onNodeWithText(button).performScrollTo().performClick()
    waitForIdle()
}
