package com.example.aldaxsfa.masters

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.example.aldaxsfa.AppTestEnv

/** Waits until the top bar's sync action is enabled again (it is off while the screen is busy). */
internal fun ComposeTestRule.awaitSyncEnabled() {
    waitUntil(15_000) { onAllNodes(hasContentDescription("Sync") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
}

internal fun ComposeTestRule.tapSync() {
    awaitSyncEnabled()
    onNodeWithContentDescription("Sync").performClick()
}

/** Waits until the screen's list holds an item with [text], scrolling it into view. */
internal fun ComposeTestRule.waitForListItem(text: String, substring: Boolean = false, timeoutMs: Long = 10_000) {
    waitUntil(timeoutMs) {
        runCatching { onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text, substring)) }.isSuccess
    }
}

/** The last item the stub server accepted on a submit path, as a JSON map. */
internal fun lastReceived(path: String): Map<*, *> = AppTestEnv.server.received(path).last() as Map<*, *>
