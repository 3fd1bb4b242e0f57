/*
 * Pushes a new DcrEntry key onto the back stack; each call adds another entry.
 */
package com.example.aldaxsfa

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

class OpenDcr(
    private val backStack: NavBackStack<NavKey>,
) {
    operator fun invoke() {
        backStack.add(DcrEntry())
    }
}
