/*
 * Adds one DropdownMenuItem for each JOINT_WORK entry, labelled by JwMenuItemLabel and handled by
 * a JwMenuItemClick.
 */
package com.example.aldaxsfa.ui.dcr

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

// The items of the joint work dropdown menu.
internal class JwDropdownMenuContent(
    private val viewModel: DcrViewModel,
    private val jwExpanded: MutableState<Boolean>,
    private val showJwDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        JOINT_WORK.forEach {
    // Keyed on the view model and the entry so that each item keeps its own handler across
    // recompositions.
    val click = remember(viewModel, it) {JwMenuItemClick(viewModel, it, jwExpanded, showJwDialog)}
    DropdownMenuItem(JwMenuItemLabel(it), click)
}
    }
}
