/*
 * Removes the chemist visit at a fixed index by copying the list, dropping that entry and
 * assigning the copy to the view model.
 */
package com.example.aldaxsfa.ui.dcr

import androidx.compose.runtime.State

internal class RemoveChemistVisitAction(
    private val index: Int,
    private val viewModel: DcrViewModel,
    private val chemistVisits: State<List<ChemistVisitItem>>
) : () -> Unit {
    override fun invoke() {
        val current = chemistVisits.value.toMutableList()
        // Throws IndexOutOfBoundsException if the index is outside the list.
        current.removeAt(index)
        viewModel.chemistVisits.value = current
    }
}
