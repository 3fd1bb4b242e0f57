package com.example.aldaxsfa

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

class ResetToDashboard(
    private val backStack: NavBackStack<NavKey>,
) {
    // Replaces the top entry with the dashboard
    operator fun invoke() {
        // On an empty stack this is a no-op, so the dashboard becomes the only entry.
        backStack.removeLastOrNull()
        backStack.add(Dashboard())
    }
}
