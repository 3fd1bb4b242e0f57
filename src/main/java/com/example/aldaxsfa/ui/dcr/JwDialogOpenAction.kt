/*
 * Sets the shared showJwDialog flag to true each time it is invoked; nothing here resets it.
 */
package com.example.aldaxsfa.ui.dcr

import androidx.compose.runtime.MutableState

// Opens the joint work dialog.
internal class JwDialogOpenAction(
    private val showJwDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showJwDialog.value = true
    }
}
