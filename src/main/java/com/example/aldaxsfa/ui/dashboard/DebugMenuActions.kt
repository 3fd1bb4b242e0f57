/*
 * Wraps each debug menu entry in a small function object that stores the view model and the menu's
 * expanded flag. When invoked, it first changes the view model and then closes the menu. The four
 * sync-button entries share one open base class, and each subclass only fixes which SyncButtonMode
 * it passes.
 */
package com.example.aldaxsfa.ui.dashboard

import androidx.compose.runtime.MutableState
import com.example.aldaxsfa.domain.model.Role

// Debug menu actions; each closes the menu after doing its part.
internal class DebugMenuDismissAction(
    private val isDebugMenuExpanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Only closes the menu; nothing in the view model changes.
        isDebugMenuExpanded.value = false
    }
}

internal class DebugRoleSelectAction(
    private val viewModel: DashboardViewModel,
    private val role: Role,
    private val isDebugMenuExpanded: MutableState<Boolean>,
) : () -> Unit {
    /**
     * The cards, the drawer and the coverage figures follow the new role.
     */
    override fun invoke() {
        // The override runs before the menu closes, so the cards and drawer already show the new
        // role as the menu goes away.
        viewModel.overrideRoleForDebug(role)
        isDebugMenuExpanded.value = false
    }
}

/**
 * Base of the four sync-button items: sets the bottom bar's button mode.
 */
internal open class DebugSyncButtonModeAction(
    private val viewModel: DashboardViewModel,
    private val isDebugMenuExpanded: MutableState<Boolean>,
    private val mode: SyncButtonMode,
) : () -> Unit {
    override fun invoke() {
        // The chosen mode replaces the button's normal AUTO behaviour until another mode is set.
        viewModel.setSyncButtonModeForDebug(mode)
        isDebugMenuExpanded.value = false
    }
}

/**
 * HIDDEN removes the sync button from the bottom bar.
 */
internal class DebugHideButtonsAction(viewModel: DashboardViewModel, isDebugMenuExpanded: MutableState<Boolean>) :
    DebugSyncButtonModeAction(viewModel, isDebugMenuExpanded, SyncButtonMode.HIDDEN)

internal class DebugShowSyncButtonAction(viewModel: DashboardViewModel, isDebugMenuExpanded: MutableState<Boolean>) :
    DebugSyncButtonModeAction(viewModel, isDebugMenuExpanded, SyncButtonMode.SYNC)

internal class DebugShowRetryButtonAction(viewModel: DashboardViewModel, isDebugMenuExpanded: MutableState<Boolean>) :
    DebugSyncButtonModeAction(viewModel, isDebugMenuExpanded, SyncButtonMode.RETRY)

internal class DebugShowInProgressAction(viewModel: DashboardViewModel, isDebugMenuExpanded: MutableState<Boolean>) :
    DebugSyncButtonModeAction(viewModel, isDebugMenuExpanded, SyncButtonMode.IN_PROGRESS)
