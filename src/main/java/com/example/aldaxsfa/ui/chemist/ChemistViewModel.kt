/*
 * Holds the chemist screen's state as read-only StateFlows that are filled from local DAOs and the
 * remote API. The init block reads chemists, territories and doctors from the local store.
 * syncChemists first uploads local rows still flagged unsynced, then downloads the server list and
 * makes it the visible list. addChemist and updateChemist write locally with synced false and ask
 * SfaRepository to schedule a background sync. They then re-read the list through loadChemists.
 * All work runs in viewModelScope coroutines that share the loading and error flows.
 */
package com.example.aldaxsfa.ui.chemist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.aldaxsfa.data.local.dao.ChemistDao
import com.example.aldaxsfa.data.local.dao.KolDoctorDao
import com.example.aldaxsfa.data.local.dao.MetadataDao
import com.example.aldaxsfa.data.local.entity.ChemistEntity
import com.example.aldaxsfa.data.local.entity.KolDoctorEntity
import com.example.aldaxsfa.data.local.entity.TerritoryEntity
import com.example.aldaxsfa.data.remote.SfaApiService
import com.example.aldaxsfa.data.remote.dto.ChemistSubmitRequest
import com.example.aldaxsfa.data.repository.SfaRepository
import com.example.aldaxsfa.data.repository.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ChemistViewModel(
    private val chemistDao: ChemistDao,
    private val metadataDao: MetadataDao,
    private val kolDoctorDao: KolDoctorDao,
    private val apiService: SfaApiService,
    private val userRepository: UserRepository,
    private val sfaRepository: SfaRepository // Inject SfaRepository
) : ViewModel() {

    private val _chemists = MutableStateFlow<List<ChemistEntity>>(emptyList())
    val chemists: StateFlow<List<ChemistEntity>> = _chemists.asStateFlow()

    private val _territories = MutableStateFlow<List<TerritoryEntity>>(emptyList())
    val territories: StateFlow<List<TerritoryEntity>> = _territories.asStateFlow()

    private val _doctors = MutableStateFlow<List<KolDoctorEntity>>(emptyList())
    val doctors: StateFlow<List<KolDoctorEntity>> = _doctors.asStateFlow()

    /**
     * Shared by loadChemists, syncChemists, addChemist and updateChemist. Each sets it true on
     * entry and clears it in finally, whether its work succeeded or threw.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Holds the message of the most recent failure. None of these methods resets it to null.
     */
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    /**
     * Both loads are launched as separate coroutines, so either may finish first.
     */
    init {
        loadChemists()
        loadMetadata()
    }

    fun loadChemists() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val localChemists = chemistDao.getAllChemists()
                _chemists.value = localChemists
            } catch (e: Exception) {
                _error.value = "Failed to load chemists: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * Leaves isLoading and error alone and only prints failures. Territories are assigned before
     * doctors are read, so a failure reading doctors still leaves the territories published.
     */
    fun loadMetadata() {
        viewModelScope.launch {
            try {
                val localTerritories = metadataDao.getTerritories()
                _territories.value = localTerritories

                val localDoctors = kolDoctorDao.getAllDoctors()
                _doctors.value = localDoctors
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun syncChemists() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // A null token falls back to an empty string, so the request still goes out with
                // the Bearer prefix.
                val token = userRepository.getAuthToken() ?: ""
                val authHeader = "Bearer $token"

                // 1. Upload unsynced local chemists
                val unsynced = chemistDao.getUnsyncedChemists()
                // With nothing pending, no submit call is made and the method goes straight to the
                // download.
                if (unsynced.isNotEmpty()) {
                    val submitList = unsynced.map { local ->
                        ChemistSubmitRequest(
                            local.id,
                            local.chemistCode,
                            local.chemistName,
                            local.territoryId,
                            local.drChamber,
                            local.contactNo,
                            local.status
                        )
                    }
                    val submitResponse = apiService.submitChemists(authHeader, submitList)
                    if (submitResponse.isSuccessful && submitResponse.body()?.status == "success") {
                        // Uses the server's syncedIds, converted to Int, when the body has them.
                        // Otherwise every uploaded id is marked. A failed submit marks nothing and
                        // does not stop the download below.
                        val syncedIds = submitResponse.body()?.syncedIds?.map { it.toInt() } ?: unsynced.map { it.id }
                        chemistDao.markSynced(syncedIds)
                    }
                }

                // 2. Download latest chemist list
                val response = apiService.fetchChemists(authHeader)
                if (response.isSuccessful && response.body() != null) {
                    val remoteChemists = response.body()!!
                    
                    // CLEANUP overlapping IDs
                    val localChemists = chemistDao.getAllChemists()
                    // Null server codes are dropped, so a local row with a null code is never
                    // treated as a match.
                    val serverCodes = remoteChemists.mapNotNull { it.chemist_code }.toSet()
                    
                    // A local row is deleted when the server has the same code under a different
                    // id. For example, local id 7 with code CH0007 is removed when the server
                    // returns id 12 with CH0007, and the server's row is then stored under id 12.
                    localChemists.forEach { localChemist ->
                        if (localChemist.chemistCode in serverCodes) {
                            val matchingRemote = remoteChemists.find { it.chemist_code == localChemist.chemistCode }
                            if (matchingRemote != null && matchingRemote.id != localChemist.id) {
                                chemistDao.deleteChemist(localChemist)
                            }
                        }
                    }

                    // Every downloaded row is stored with synced true, so the next upload step
                    // skips it.
                    val entities = remoteChemists.map { remote ->
                        ChemistEntity(
                            id = remote.id,
                            chemistCode = remote.chemist_code,
                            chemistName = remote.chemist_name,
                            territoryId = remote.territory,
                            drChamber = remote.dr_chamber,
                            contactNo = remote.contact_no,
                            status = remote.status,
                            address = remote.address, // Map the address field
                            synced = true
                        )
                    }
                    chemistDao.insertChemists(entities)
                    // Publishes the server list directly without re-reading the DAO, so local rows
                    // absent from the server stay hidden until loadChemists runs again.
                    _chemists.value = entities
                } else {
                    // Reached when the fetch fails or its body is null. Any upload above has
                    // already happened.
                    _error.value = "Failed to sync chemists"
                }
            } catch (e: Exception) {
                _error.value = "Sync error: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun addChemist(chemistName: String, territoryId: Int?, drChamber: String?, contactNo: String?) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val currentList = chemistDao.getAllChemists()
                // The next id is the highest stored id plus one. Ids 3 and 8 give 9 and code
                // CH0009, and an empty table gives 1 and CH0001. The format pads to four digits,
                // so ids above 9999 give longer codes.
                val nextId = (currentList.maxOfOrNull { it.id } ?: 0) + 1
                val generatedCode = "CH" + "%04d".format(nextId)

                // The new row starts as Pending Approval with synced false, so the upload step of
                // syncChemists picks it up.
                val newChemist = ChemistEntity(
                    nextId,
                    chemistName,
                    0,
                    "",
                    chemistCode = generatedCode,
                    chemistName = chemistName,
                    territoryId = territoryId,
                    drChamber = drChamber,
                    address = "",
                    contactNo = contactNo,
                    status = "Pending Approval",
                    synced = false
                )
                chemistDao.insertChemist(newChemist)
                
                // START BACKGROUND SYNC
                sfaRepository.scheduleSync()
                
                // loadChemists starts its own coroutine and is not awaited, so this finally may
                // clear isLoading before the refreshed list arrives.
                loadChemists()
            } catch (e: Exception) {
                _error.value = "Failed to add chemist: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun updateChemist(
        chemist: ChemistEntity,
        chemistName: String,
        territoryId: Int?,
        drChamber: String?,
        contactNo: String?
    ) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // copy keeps every field not named here, including id and chemistCode. Resetting
                // status and synced makes the edited row go back through the upload step.
                val updatedChemist = chemist.copy(
                    chemist.id,
                    chemistName,
                    chemistName = chemistName,
                    territoryId = territoryId,
                    drChamber = drChamber,
                    contactNo = contactNo,
                    status = "Pending Approval",
                    synced = false
                )
                chemistDao.updateChemist(updatedChemist)
                
                // START BACKGROUND SYNC
                sfaRepository.scheduleSync()
                
                // Re-reads from the DAO so the edit shows up; this is not awaited, like the reload
                // in addChemist.
                loadChemists()
            } catch (e: Exception) {
                _error.value = "Failed to edit chemist: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }
}
