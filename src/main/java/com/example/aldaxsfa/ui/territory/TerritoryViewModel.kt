/*
 * Keeps lists of territories and patches from local storage and exposes them to the UI as state
 * flows, along with a loading flag and the latest error message. Adding or editing a patch stores
 * it marked unsynced, asks the sync repository to schedule a sync, and reloads the list. A manual
 * sync uploads unsynced patches, marks the ones the server accepts as synced, pulls fresh
 * metadata, then reloads both lists. Failures are caught and stored as a message in the error
 * flow.
 */
package com.example.aldaxsfa.ui.territory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.aldaxsfa.data.local.dao.MetadataDao
import com.example.aldaxsfa.data.local.dao.TerritoryDao
import com.example.aldaxsfa.data.local.entity.PatchEntity
import com.example.aldaxsfa.data.local.entity.TerritoryEntity
import com.example.aldaxsfa.data.remote.SfaApiService
import com.example.aldaxsfa.data.remote.dto.PatchSubmitRequest
import com.example.aldaxsfa.data.repository.SfaRepository
import com.example.aldaxsfa.data.repository.UserRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class TerritoryViewModel(
    private val territoryDao: TerritoryDao,
    private val metadataDao: MetadataDao,
    private val apiService: SfaApiService,
    private val userRepository: UserRepository,
    private val sfaRepository: SfaRepository
) : ViewModel() {

    private val _territories = MutableStateFlow<List<TerritoryEntity>>(emptyList())
    val territories: StateFlow<List<TerritoryEntity>> = _territories.asStateFlow()

    private val _patches = MutableStateFlow<List<PatchEntity>>(emptyList())
    val patches: StateFlow<List<PatchEntity>> = _patches.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Only ever set to a message here; nothing in this class clears it back to null.
     */
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    /**
     * Both loads run as separate coroutines, and only the territory load toggles the loading flag.
     */
    init {
        loadTerritories()
        loadPatches()
    }

    fun loadTerritories() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val allTerritories = territoryDao.getAllTerritories()
                _territories.value = allTerritories
            } catch (e: Exception) {
                _error.value = "Failed to load territories: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * Does not touch the loading flag, so other methods that call it can clear the flag before the
     * refreshed patches arrive.
     */
    fun loadPatches() {
        viewModelScope.launch {
            try {
                _patches.value = metadataDao.getPatches()
            } catch (e: Exception) {
                _error.value = "Failed to load patches: ${e.message}"
            }
        }
    }

    fun addPatch(name: String, territoryId: Int) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val allPatches = metadataDao.getPatches()
                // The new id is one past the highest stored id. With ids 3 and 7 the new patch
                // gets 8, and with no patches it gets 1.
                val maxId = allPatches.maxOfOrNull { it.id } ?: 0
                val newPatch = PatchEntity(
                    id = maxId + 1,
                    name = name,
                    territoryId = territoryId,
                    synced = false
                )
                // Stored unsynced so that the next sync uploads it.
                metadataDao.insertPatch(newPatch)
                sfaRepository.scheduleSync()
                // Starts its own coroutine, so the finally block below may reset the loading flag
                // before this reload finishes.
                loadPatches()
            } catch (e: Exception) {
                _error.value = "Failed to add patch: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun updatePatch(id: Int, name: String, territoryId: Int) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // The whole entity is rebuilt with synced set to false, so an edited patch is
                // uploaded again on the next sync.
                val updatedPatch = PatchEntity(
                    id = id,
                    name = name,
                    territoryId = territoryId,
                    synced = false
                )
                metadataDao.insertPatch(updatedPatch)
                sfaRepository.scheduleSync()
                loadPatches()
            } catch (e: Exception) {
                _error.value = "Failed to edit patch: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun syncTerritories() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // With no stored token, the header still carries only the Bearer prefix.
                val token = userRepository.getAuthToken() ?: ""
                val authHeader = "Bearer $token"
                val tenantId = userRepository.getTenantId()
                val fy = userRepository.getFinancialYear()
                
                // 1. Upload unsynced patches
                val unsyncedPatches = metadataDao.getUnsyncedPatches()
                if (unsyncedPatches.isNotEmpty()) {
                    val patchDtos = unsyncedPatches.map { patch ->
                        PatchSubmitRequest(
                            id = patch.id,
                            name = patch.name,
                            territoryId = patch.territoryId
                        )
                    }
                    // Any non-success status, or an unsuccessful response, leaves the patches
                    // unsynced so a later sync sends them again.
                    val uploadResponse = apiService.submitPatches(authHeader, patchDtos)
                    if (uploadResponse.isSuccessful) {
                        val response = uploadResponse.body()
                        if (response?.status == "success") {
                            // Server ids such as "12" become 12. If the server lists no ids, every
                            // uploaded patch is marked synced. A non-numeric id throws, which
                            // skips the metadata pull below.
                            val syncedIds = response.syncedIds?.map { it.toInt() } ?: unsyncedPatches.map { it.id }
                            metadataDao.markPatchesSynced(syncedIds)
                        }
                    }
                }
                
                // 2. Pull latest metadata from backend
                sfaRepository.fetchAndSyncMetadata(tenantId, fy)
                
                loadTerritories()
                loadPatches()
            } catch (e: Exception) {
                // An exception at any step stops the remaining steps, including the reloads.
                _error.value = "Sync error: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }
}
