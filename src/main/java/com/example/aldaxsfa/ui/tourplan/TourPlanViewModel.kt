/*
 * Keeps the tour-plan screen's lists of saved plans, territories and patches as read-only flows,
 * and holds the in-progress day plan selection. Creating it starts loading plans and territories.
 * Picking a territory clears the chosen patch and loads that territory's patches. Saving turns the
 * current selection and remarks into one unsynced plan, stores it offline, then reloads the plan
 * list.
 */
package com.example.aldaxsfa.ui.tourplan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.aldaxsfa.data.local.entity.PatchEntity
import com.example.aldaxsfa.data.local.entity.TerritoryEntity
import com.example.aldaxsfa.data.local.entity.TourPlanEntity
import com.example.aldaxsfa.data.repository.SfaRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class TourPlanViewModel(private val sfaRepository: SfaRepository) : ViewModel() {

    private val _tourPlans = MutableStateFlow<List<TourPlanEntity>>(emptyList())
    val tourPlans: StateFlow<List<TourPlanEntity>> = _tourPlans

    private val _territories = MutableStateFlow<List<TerritoryEntity>>(emptyList())
    val territories: StateFlow<List<TerritoryEntity>> = _territories

    private val _patches = MutableStateFlow<List<PatchEntity>>(emptyList())
    val patches: StateFlow<List<PatchEntity>> = _patches

    /**
     * The UI writes these directly; saveDayPlan reads the territory, patch and remarks values at
     * the moment it is called.
     */
    var editingDate = MutableStateFlow<String?>(null)
    var selectedTerritory = MutableStateFlow<TerritoryEntity?>(null)
    var selectedPatch = MutableStateFlow<PatchEntity?>(null)
    var remarks = MutableStateFlow("")

    /**
     * The two loads run as separate coroutines, so either list may fill first.
     */
    init {
        loadPlans()
        loadMetadata()
    }

    fun loadPlans() {
        viewModelScope.launch {
            _tourPlans.value = sfaRepository.getTourPlans()
        }
    }

    private fun loadMetadata() {
        viewModelScope.launch {
            _territories.value = sfaRepository.getTerritories()
        }
    }

    private var territoryLoad: Job? = null

    fun onTerritorySelected(territory: TerritoryEntity) {
        selectedTerritory.value = territory
        // Keeps a patch from the previous territory from being saved with the new one.
        selectedPatch.value = null
        // A load still running for an earlier territory is dropped, so it cannot land last.
        territoryLoad?.cancel()
        territoryLoad = viewModelScope.launch {
            _patches.value = sfaRepository.getPatches(territory.id)
        }
    }

    fun saveDayPlan(dateStr: String) {
        val territory = selectedTerritory.value
        val patch = selectedPatch.value
        // With no territory or no patch chosen, nothing is saved and no error is raised.
        if (territory != null && patch != null) {
            viewModelScope.launch {
                sfaRepository.saveTourPlansOffline(
                    listOf(
                        TourPlanEntity(
                            planDate = dateStr,
                            territoryId = territory.id,
                            territoryName = territory.name,
                            patchId = patch.id,
                            patchName = patch.name,
                            remarks = remarks.value,
                            isSynced = false
                        )
                    )
                )
                // Runs only after the save call returns, so the refreshed list includes the new
                // plan.
                loadPlans()
            }
        }
    }
}
