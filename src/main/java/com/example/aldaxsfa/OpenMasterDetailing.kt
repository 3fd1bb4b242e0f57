/*
 * Pushes a new MasterDetailing key onto the back stack; repeated calls stack further entries.
 */
package com.example.aldaxsfa

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

class OpenMasterDetailing(
    private val backStack: NavBackStack<NavKey>,
) {
    operator fun invoke() {
        backStack.add(MasterDetailing())
    }
}
