package com.example.aldaxsfa.ui.dcr

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

// Extracted lambda for IconButton content
internal class JwDialogIconButton(
    private val showJwDialog: androidx.compose.runtime.MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Remembered without keys, so the action stays bound to the first showJwDialog passed in.
        val onClick = remember { JwDialogOpenAction(showJwDialog) }
        IconButton(onClick, content = dcrEntryIconContent())
    }
}
