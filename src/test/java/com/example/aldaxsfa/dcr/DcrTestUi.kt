package com.example.aldaxsfa.dcr

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.example.aldaxsfa.AppTestEnv
import com.example.aldaxsfa.AppTestEnv.awaitStartupSync
import com.example.aldaxsfa.AppTestEnv.waitForText
import com.example.aldaxsfa.MainActivity
import com.example.aldaxsfa.dashboard.openFromDrawer
import com.example.aldaxsfa.ui.dcr.DcrViewModel

/** Logs in as the field user, waits for the start-up master-data sync and opens the DCR screen from the drawer. */
internal fun ComposeTestRule.openDcr(): ActivityScenario<MainActivity> {
    AppTestEnv.start()
    val scenario = AppTestEnv.launch()
    awaitStartupSync()
    openFromDrawer("Daily Call Report", suite = "SFA Suite")
    waitForText("Daily General Parameters")
    waitForText("Mumbai Central") // the first territory, picked for a day without deviation
    return scenario
}

/** Opens the dropdown whose field shows [field] and picks [option] from its menu. */
internal fun ComposeTestRule.pick(field: String, option: String) {
    onNodeWithText(field).performScrollTo().performClick()
    val inMenu = hasText(option) and hasAnyAncestor(isPopup())
    waitUntil(10_000) { onAllNodes(inMenu).fetchSemanticsNodes().isNotEmpty() } // lists load off the main thread
    onNode(inMenu).performClick()
    waitForIdle()
}

/** The screen's view model (kept by the activity, shared with BrandDetailing). */
internal fun ActivityScenario<MainActivity>.dcrViewModel(): DcrViewModel {
    var vm: DcrViewModel? = null
    onActivity { vm = ViewModelProvider(it)[DcrViewModel::class.java] }
    return vm!!
}
