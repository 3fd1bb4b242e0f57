/*
 * Removes the doctor visit at index by copying the current list, dropping that entry and assigning
 * the copy to the view model.
 */
package com.example.aldaxsfa.ui.dcr

import androidx.compose.runtime.State

// Removes one doctor visit.
internal class RemoveDoctorVisitAction(
    private val index: Int,
    private val viewModel: DcrViewModel,
    private val doctorVisits: State<List<DoctorVisitItem>>
) : () -> Unit {
    override fun invoke() {
        val list = doctorVisits.value.toMutableList()
        // removeAt throws if index is outside the current list.
        list.removeAt(index)
        viewModel.doctorVisits.value = list
    }
}
