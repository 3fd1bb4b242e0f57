/*
 * Each call flips the shared Boolean state, so one click handler both opens and closes the debug
 * menu.
 */
package com.example.aldaxsfa.ui.dashboard

import androidx.compose.runtime.MutableState

internal class DebugMenuToggleAction(
    private val isDebugMenuExpanded: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        isDebugMenuExpanded.value = !isDebugMenuExpanded.value
    }
}
