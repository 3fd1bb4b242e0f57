/*
 * Shows a manager the KOL doctors and chemists that are waiting for approval, and sends approve or
 * reject decisions for them. Each load first tries the remote pending-approvals endpoint and keeps
 * only entries for the "KOL Doctor & Chemist Registry" page, turning them into local entity
 * objects. If that cannot be used, it falls back to the pending rows in the local DAOs. The two ID
 * maps filled during a remote load decide whether a later action goes to the server or edits the
 * local database. Every action ends by calling the load again.
 */
package com.example.aldaxsfa.ui.crm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.aldaxsfa.data.local.dao.ChemistDao
import com.example.aldaxsfa.data.local.dao.KolDoctorDao
import com.example.aldaxsfa.data.local.entity.ChemistEntity
import com.example.aldaxsfa.data.local.entity.KolDoctorEntity
import com.example.aldaxsfa.data.remote.SfaApiService
import com.example.aldaxsfa.data.remote.dto.ApprovalActionRequest
import com.example.aldaxsfa.data.repository.UserRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * State lives in StateFlows that the UI observes, and work runs in viewModelScope. Each public
 * method only starts a coroutine and returns at once.
 */
class CrmApprovalsViewModel(
    private val kolDoctorDao: KolDoctorDao,
    private val chemistDao: ChemistDao,
    private val apiService: SfaApiService,
    private val userRepository: UserRepository
) : ViewModel() {

    // Pending Doctors & Chemists lists
    private val _pendingDoctors = MutableStateFlow<List<KolDoctorEntity>>(emptyList())
    /**
     * Holds either the remote-derived list or the DAO's pending list, never a mix of the two,
     * because a remote load returns before the local queries run.
     */
    val pendingDoctors: StateFlow<List<KolDoctorEntity>> = _pendingDoctors.asStateFlow()

    private val _pendingChemists = MutableStateFlow<List<ChemistEntity>>(emptyList())
    val pendingChemists: StateFlow<List<ChemistEntity>> = _pendingChemists.asStateFlow()

    /**
     * Set to true at the start of a load or a remote action. It is cleared only in the finally
     * block of loadPendingApprovals.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    // Maps to keep track of approval IDs from the approvals table for remote ones
    private val doctorApprovalIds = mutableMapOf<Int, Int>() // doctor ID -> approval ID
    /**
     * These maps are filled only while a remote load is parsed. An entity whose id is missing from
     * them is treated as local by the approve and reject methods.
     */
    private val chemistApprovalIds = mutableMapOf<Int, Int>() // chemist ID -> approval ID

    init {
        // Starts the first load as soon as the view model is created, so the lists fill without
        // any call from the UI.
        loadPendingApprovals()
    }

    /**
     * Each call launches its own coroutine and does not wait for any earlier one, so calls made
     * close together can finish in any order. The last one to finish sets the lists.
     */
    fun loadPendingApprovals() {
        viewModelScope.launch {
            _isLoading.value = true
            // Clearing the maps first stops IDs from an earlier remote load from sending actions
            // on local rows to the server.
            doctorApprovalIds.clear()
            chemistApprovalIds.clear()

            try {
                // 1. Try to fetch remote pending approvals first
                val token = userRepository.getAuthToken()
                // With no token, a failed call, an unsuccessful response or a null body, the
                // local lists are shown instead. A successful but empty remote list is still
                // published and skips the local lists.
                if (token != null) {
                    // runCatching turns a thrown network error into null. That path then reaches
                    // the local fallback instead of the catch block.
                    val response = runCatching { apiService.fetchPendingApprovals("Bearer $token") }.getOrNull()
                    if (response != null && response.isSuccessful && response.body() != null) {
                        val remoteApprovals = response.body()!!
                        
                        val remoteDoctors = mutableListOf<KolDoctorEntity>()
                        val remoteChemists = mutableListOf<ChemistEntity>()
                        
                        for (approval in remoteApprovals) {
                            // Entries for any other page_name are dropped and get no map entry.
                            if (approval.page_name == "KOL Doctor & Chemist Registry") {
                                val proposed = approval.proposed_data
                                // A type other than DOCTOR or CHEMIST, or a missing or non-string
                                // type, skips the entry.
                                val subType = proposed["type"] as? String
                                
                                if (subType == "DOCTOR") {
                                    // Numeric fields are read as Double and cut to Int. A proposed
                                    // id of 42.0 becomes 42. If the id is missing or not a Double,
                                    // the approval's own id is used.
                                    val id = (proposed["id"] as? Double)?.toInt() ?: approval.id
                                    val entity = KolDoctorEntity(
                                        id = id,
                                        doctorCode = proposed["doctor_code"] as? String ?: "",
                                        doctorName = proposed["doctor_name"] as? String ?: "Unknown Doctor",
                                        qualification = proposed["qualification"] as? String,
                                        panNo = proposed["pan_no"] as? String,
                                        dateOfBirth = proposed["date_of_birth"] as? String,
                                        yearOfRegistration = (proposed["year_of_registration"] as? Double)?.toInt(),
                                        contactNo = proposed["contact_no"] as? String,
                                        residenceAddress = proposed["residence_address"] as? String,
                                        emailId = proposed["email_id"] as? String,
                                        practiceTerritoryId = (proposed["practice_territory_id"] as? Double)?.toInt(),
                                        status = proposed["status"] as? String ?: "Active",
                                        verificationStatus = "Pending Approval"
                                    )
                                    remoteDoctors.add(entity)
                                    // If two approvals yield the same entity id, both entities are
                                    // listed but the map keeps only the later approval id. Actions
                                    // on either one then target that approval.
                                    doctorApprovalIds[entity.id] = approval.id
                                } else if (subType == "CHEMIST") {
                                    val id = (proposed["id"] as? Double)?.toInt() ?: approval.id
                                    val entity = ChemistEntity(
                                        id = id,
                                        chemistCode = proposed["chemist_code"] as? String ?: "",
                                        chemistName = proposed["chemist_name"] as? String ?: "Unknown Chemist",
                                        territoryId = (proposed["territory_id"] as? Double)?.toInt(),
                                        drChamber = proposed["dr_chamber"] as? String,
                                        contactNo = proposed["contact_no"] as? String,
                                        status = "Pending Approval"
                                    )
                                    remoteChemists.add(entity)
                                    chemistApprovalIds[entity.id] = approval.id
                                }
                            }
                        }
                        
                        // Publish remote approvals
                        _pendingDoctors.value = remoteDoctors
                        _pendingChemists.value = remoteChemists
                        
                        // Ends the coroutine without touching the DAOs. The finally block still
                        // runs and clears the loading flag.
                        return@launch
                    }
                }

                // 2. Offline local fallback
                _pendingDoctors.value = kolDoctorDao.getPendingDoctors()
                // This line is reached with no token, or when the remote response cannot be used.
                _pendingChemists.value = chemistDao.getPendingChemists()
            } catch (e: Exception) {
                // Any other exception leaves both lists with their previous values.
                e.printStackTrace()
            } finally {
                // Runs on success, on early return and on a caught exception, so the flag does not
                // stay stuck at true.
                _isLoading.value = false
            }
        }
    }

    /**
     * The doctor's id chooses the path. If the last load mapped it to an approval, the server gets
     * an APPROVE action. Otherwise the local row is marked Verified.
     */
    fun approveDoctor(doctor: KolDoctorEntity) {
        viewModelScope.launch {
            val approvalId = doctorApprovalIds[doctor.id]
            if (approvalId != null) {
                // Remote Approval Action
                _isLoading.value = true
                try {
                    // A missing token becomes an empty string, so the request still goes out with
                    // a bare "Bearer " header.
                    val token = userRepository.getAuthToken() ?: ""
                    // The response is not checked. Whether it worked shows only in what the
                    // following reload returns.
                    apiService.performApprovalAction(
                        "Bearer $token",
                        ApprovalActionRequest(approvalId, "APPROVE", null)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Sits in finally so the list refreshes even after a failed call. The reload
                    // launches a new coroutine, which clears the loading flag set above.
                    loadPendingApprovals() // Refresh list
                }
            } else {
                // Local Fallback
                val updated = doctor.copy(verificationStatus = "Verified")
                kolDoctorDao.updateDoctor(updated)
                // Reloads after the update, so the list shows whatever getPendingDoctors now
                // returns.
                loadPendingApprovals()
            }
        }
    }

    /**
     * Remote rejection sends a fixed reason text. Local rejection deletes the doctor row rather
     * than changing its status.
     */
    fun rejectDoctor(doctor: KolDoctorEntity) {
        viewModelScope.launch {
            val approvalId = doctorApprovalIds[doctor.id]
            if (approvalId != null) {
                // Remote Rejection Action
                _isLoading.value = true
                try {
                    val token = userRepository.getAuthToken() ?: ""
                    apiService.performApprovalAction(
                        "Bearer $token",
                        ApprovalActionRequest(approvalId, "REJECT", "Rejected by manager via mobile app")
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    loadPendingApprovals()
                }
            } else {
                // Local Fallback
                kolDoctorDao.deleteDoctor(doctor)
                loadPendingApprovals()
            }
        }
    }

    /**
     * Same routing as approveDoctor. The local path sets the chemist's status to Active, because
     * for chemists the status field holds "Pending Approval".
     */
    fun approveChemist(chemist: ChemistEntity) {
        viewModelScope.launch {
            val approvalId = chemistApprovalIds[chemist.id]
            if (approvalId != null) {
                // Remote Approval Action
                _isLoading.value = true
                try {
                    val token = userRepository.getAuthToken() ?: ""
                    apiService.performApprovalAction(
                        "Bearer $token",
                        ApprovalActionRequest(approvalId, "APPROVE", null)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    loadPendingApprovals()
                }
            } else {
                // Local Fallback
                val updated = chemist.copy(status = "Active")
                chemistDao.updateChemist(updated)
                loadPendingApprovals()
            }
        }
    }

    /**
     * Mirrors rejectDoctor. The server gets REJECT with the fixed reason, and locally the chemist
     * row is deleted.
     */
    fun rejectChemist(chemist: ChemistEntity) {
        viewModelScope.launch {
            val approvalId = chemistApprovalIds[chemist.id]
            if (approvalId != null) {
                // Remote Rejection Action
                _isLoading.value = true
                try {
                    val token = userRepository.getAuthToken() ?: ""
                    apiService.performApprovalAction(
                        "Bearer $token",
                        ApprovalActionRequest(approvalId, "REJECT", "Rejected by manager via mobile app")
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    loadPendingApprovals()
                }
            } else {
                // Local Fallback
                chemistDao.deleteChemist(chemist)
                // Runs only after the delete has completed, since both calls run in order inside
                // the same coroutine.
                loadPendingApprovals()
            }
        }
    }
}
