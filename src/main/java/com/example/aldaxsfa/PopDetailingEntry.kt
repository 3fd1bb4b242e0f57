/*
 * Pops the top back-stack entry; on an empty stack removeLastOrNull does nothing.
 */
package com.example.aldaxsfa

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

class PopDetailingEntry(
    private val backStack: NavBackStack<NavKey>,
) {
    operator fun invoke() {
        backStack.removeLastOrNull()
    }
}
