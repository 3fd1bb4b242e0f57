/*
 * Pushes a new CrmApprovals key onto the shared back stack on every invocation.
 */
package com.example.aldaxsfa

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

internal class AddCrmApprovals(private val backStack: NavBackStack<NavKey>) : () -> Unit {
    override fun invoke() {
        backStack.add(CrmApprovals())
    }
}
