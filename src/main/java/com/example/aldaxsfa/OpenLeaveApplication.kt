/*
 * Pushes a new LeaveApplication key onto the back stack; repeated calls stack further entries.
 */
package com.example.aldaxsfa

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

class OpenLeaveApplication(
    private val backStack: NavBackStack<NavKey>,
) {
    operator fun invoke() {
        backStack.add(LeaveApplication())
    }
}
