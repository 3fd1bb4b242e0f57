/*
 * Callable action that opens slides selection by setting the shared flag to true.
 */
package com.example.aldaxsfa.ui.dcr

import androidx.compose.runtime.MutableState

class DcrExpandDropdownAction(
    private val showSlidesSelection: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showSlidesSelection.value = true
    }
}
