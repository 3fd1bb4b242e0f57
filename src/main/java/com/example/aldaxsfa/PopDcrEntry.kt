/*
 * Drops the top back-stack entry; an empty stack is left as it is, without throwing.
 */
package com.example.aldaxsfa

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

internal class PopDcrEntry(private val backStack: NavBackStack<NavKey>) : () -> Unit {
    override fun invoke() {
        backStack.removeLastOrNull()
    }
}
