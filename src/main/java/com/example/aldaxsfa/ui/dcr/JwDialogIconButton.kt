/*
 * Draws an icon button whose click sets the shared showJwDialog flag to true through a
 * JwDialogOpenAction.
 */
package com.example.aldaxsfa.ui.dcr

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

// The button that opens the joint work dialog.
internal class JwDialogIconButton(
    private val showJwDialog: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Remembered so that recompositions reuse one click handler.
        val onClick = remember { JwDialogOpenAction(showJwDialog) }
        IconButton(onClick, content = jwDialogIconContent())
    }
}
