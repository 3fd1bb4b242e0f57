/*
 * Swaps the top back-stack entry for a new Login key; on an empty stack it only pushes Login.
 */
package com.example.aldaxsfa

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

internal class ReplaceWithLogin(private val backStack: NavBackStack<NavKey>) : () -> Unit {
    override fun invoke() {
        backStack.removeLastOrNull()
        backStack.add(Login())
    }
}
