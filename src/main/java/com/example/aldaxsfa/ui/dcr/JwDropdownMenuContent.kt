package com.example.aldaxsfa.ui.dcr

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

// Extracted lambda for JointWork dropdown menu
internal class JwDropdownMenuContent(
    private val viewModel: DcrViewModel,
    private val jwExpanded: androidx.compose.runtime.MutableState<Boolean>,
    private val showJwDialog: androidx.compose.runtime.MutableState<Boolean>
) {
    @Composable
    operator fun invoke(p1: androidx.compose.foundation.layout.ColumnScope) {
        // The order here is the order shown in the menu, so "No" is listed first.
        listOf("No", "Yes").forEach {
    val label = JwMenuItemLabel(it)
    // Keyed on the view model and the option, so each item keeps the same click handler across
    // recompositions.
    val click = remember(viewModel, it) {JwMenuItemClick(viewModel, it, jwExpanded, showJwDialog)}
    DropdownMenuItem(label, click)
}
    }
}
