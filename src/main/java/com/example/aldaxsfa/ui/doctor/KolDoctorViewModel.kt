/*
 * Holds the UI state for KOL doctors and keeps the local doctor table in step with the remote API.
 * On creation it loads doctors, territories and brands from the DAOs into state flows. addDoctor
 * and updateDoctor write rows marked unsynced, ask the repository to schedule a sync, then reload
 * the list. syncDoctors first uploads the unsynced rows, stops if that upload fails, then
 * downloads the server list, drops local rows whose code is held by the server under another id,
 * and stores the server rows as synced. Several coroutines share the loading and error flows, so
 * the UI sees whichever write came last.
 */
package com.example.aldaxsfa.ui.doctor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.aldaxsfa.data.local.dao.DetailingDao
import com.example.aldaxsfa.data.local.dao.KolDoctorDao
import com.example.aldaxsfa.data.local.dao.MetadataDao
import com.example.aldaxsfa.data.local.entity.DetailingEntity
import com.example.aldaxsfa.data.local.entity.KolDoctorEntity
import com.example.aldaxsfa.data.local.entity.TerritoryEntity
import com.example.aldaxsfa.data.remote.SfaApiService
import com.example.aldaxsfa.data.remote.dto.KolDoctorSubmitRequest
import com.example.aldaxsfa.data.repository.SfaRepository
import com.example.aldaxsfa.data.repository.UserRepository
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Everything the view model reads or writes goes through these dependencies: DAOs for local rows,
 * the API service for upload and download, and the repositories for the token, employee id and
 * sync scheduling.
 */
class KolDoctorViewModel(
    private val kolDoctorDao: KolDoctorDao,
    private val metadataDao: MetadataDao,
    private val detailingDao: DetailingDao,
    private val apiService: SfaApiService,
    private val userRepository: UserRepository,
    private val sfaRepository: SfaRepository
) : ViewModel() {

    /**
     * Replaced as a whole list, either by every local row in loadDoctors or by the downloaded
     * server list in syncDoctors.
     */
    private val _doctors = MutableStateFlow<List<KolDoctorEntity>>(emptyList())
    val doctors: StateFlow<List<KolDoctorEntity>> = _doctors.asStateFlow()

    private val _territories = MutableStateFlow<List<TerritoryEntity>>(emptyList())
    val territories: StateFlow<List<TerritoryEntity>> = _territories.asStateFlow()

    private val _brands = MutableStateFlow<List<DetailingEntity>>(emptyList())
    val brands: StateFlow<List<DetailingEntity>> = _brands.asStateFlow()

    /**
     * Set to true by loadDoctors, syncDoctors, addDoctor and updateDoctor, and set back to false
     * in each one's finally block, so an exception or early return still clears it.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Holds the latest failure message. Nothing in this class sets it back to null, so an old
     * message stays until it is replaced.
     */
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    /**
     * Each load launches its own coroutine, so doctors and metadata load at the same time, in no
     * fixed order.
     */
    init {
        loadDoctors()
        loadMetadata()
    }

    fun loadDoctors() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                _doctors.value = kolDoctorDao.getAllDoctors()
            } catch (e: Exception) {
                _error.value = "Failed to load doctors: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * Failures here are only printed and never reach the error flow. Because territories load
     * first, a failure there also leaves brands unloaded.
     */
    fun loadMetadata() {
        viewModelScope.launch {
            try {
                _territories.value = metadataDao.getTerritories()
                _brands.value = detailingDao.getAllDetailings()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun syncDoctors() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // With no stored token the header is still sent, as "Bearer " with nothing after
                // it.
                val token = userRepository.getAuthToken() ?: ""
                val authHeader = "Bearer $token"

                // Uploading before downloading matters: the download below overwrites local rows
                // with server copies, so edits not yet sent would otherwise be lost.
                val unsynced = kolDoctorDao.getUnsyncedDoctors()
                if (unsynced.isNotEmpty()) {
                    val dtos = unsynced.map { entity ->
                        KolDoctorSubmitRequest(
                            id = entity.id,
                            doctorCode = entity.doctorCode,
                            doctorName = entity.doctorName,
                            qualification = entity.qualification,
                            panNo = entity.panNo,
                            dateOfBirth = entity.dateOfBirth,
                            registrationNo = entity.registrationNo,
                            yearOfRegistration = entity.yearOfRegistration,
                            contactNo = entity.contactNo,
                            residenceAddress = entity.residenceAddress,
                            emailId = entity.emailId,
                            practiceTerritoryId = entity.practiceTerritoryId,
                            verificationStatus = entity.verificationStatus,
                            status = entity.status,
                            brandMapping = parseBrandMapping(entity.brandMapping)
                        )
                    }
                    val uploadResponse = apiService.submitDoctors(authHeader, dtos)
                    if (uploadResponse.isSuccessful && uploadResponse.body()?.status == "success") {
                        // If the response lists syncedIds, only those ids are marked. For example,
                        // with unsynced ids 5 and 7 and syncedIds ["5"], only 5 is marked and 7 is
                        // sent again next time. Without the list, every id that was sent is
                        // marked. An id that is not numeric makes toInt throw, which ends up in
                        // the catch as a sync error.
                        val syncedIds = uploadResponse.body()?.syncedIds?.map { it.toInt() } ?: unsynced.map { it.id }
                        kolDoctorDao.markSynced(syncedIds)
                    } else {
                        // The server copies are not fetched, so they cannot replace the unsent edits.
                        _error.value = "Failed to sync doctors"
                        // This ends the coroutine before the download; the finally block still
                        // clears the loading flag.
                        return@launch
                    }
                }

                val response = apiService.fetchDoctors(authHeader)
                if (response.isSuccessful && response.body() != null) {
                    val doctorDtos = response.body()!!
                    val localDoctors = kolDoctorDao.getAllDoctors()
                    // Server rows with a null code are left out, so they can never match or remove
                    // a local row.
                    val serverCodes = doctorDtos.mapNotNull { it.doctor_code }.toSet()
                    
                    // A doctor created offline gets an id of max+1 locally, while the server may
                    // store the same code under another id. For example, local id 12 with DR0012
                    // and server id 40 with DR0012: local row 12 is deleted and row 40 is inserted
                    // below, so the code does not appear twice.
                    for (local in localDoctors) {
                        if (serverCodes.contains(local.doctorCode)) {
                            // If several server rows share a code, only the first one is compared.
                            val matchingDto = doctorDtos.find { it.doctor_code == local.doctorCode }
                            if (matchingDto != null && matchingDto.id != local.id) {
                                kolDoctorDao.deleteDoctor(local)
                            }
                        }
                    }

                    // Every server row is stored as synced, and its chemist and brand mappings are
                    // turned back into JSON strings to fit the entity's string columns.
                    val doctorEntities = doctorDtos.map { dto ->
                        KolDoctorEntity(
                            id = dto.id,
                            doctorCode = dto.doctor_code,
                            doctorName = dto.doctor_name,
                            registrationDate = dto.registration_date,
                            qualification = dto.qualification,
                            panNo = dto.pan_no,
                            dateOfBirth = dto.date_of_birth,
                            yearOfStartingPractice = dto.year_of_starting_practice,
                            registrationNo = dto.registration_no,
                            yearOfRegistration = dto.year_of_registration,
                            contactNo = dto.contact_no,
                            residenceAddress = dto.residence_address,
                            emailId = dto.email_id,
                            practiceTerritoryId = dto.practice_territory,
                            verificationStatus = dto.verification_status,
                            zip = dto.zip,
                            practiceArea = dto.practice_area,
                            institutionAddress1 = dto.institution_address_1,
                            institutionAddress2 = dto.institution_address_2,
                            preferredPaymentMode = dto.preferred_payment_mode,
                            employeeId = dto.employee,
                            status = dto.status,
                            chemistMapping = dto.chemist_mapping?.let { Gson().toJson(it) },
                            brandMapping = dto.brand_mapping?.let { Gson().toJson(it) },
                            synced = true
                        )
                    }
                    kolDoctorDao.insertDoctors(doctorEntities)
                    // The flow now shows only the server rows. Local rows missing from the server
                    // stay in the table and appear again at the next loadDoctors.
                    _doctors.value = doctorEntities
                } else {
                    _error.value = "Failed to sync doctors"
                }
            } catch (e: Exception) {
                _error.value = "Sync error: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun addDoctor(
        doctorName: String,
        panNo: String?,
        dateOfBirth: String?,
        qualification: String?,
        registrationNo: String?,
        yearOfRegistration: Int?,
        practiceTerritoryId: Int?,
        contactNo: String?,
        emailId: String?,
        brandMapping: String?,
        residenceAddress: String?
    ) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // Generate a new doctor code and id
                val allDocs = kolDoctorDao.getAllDoctors()
                // The new id is one more than the highest local id, and the code is that id padded
                // to four digits. With no rows the id is 1 and the code DR0001; with a maximum id
                // of 41 it is 42 and DR0042. An id of 12345 gives DR12345, since %04d only pads
                // and never cuts.
                val maxId = allDocs.maxOfOrNull { it.id } ?: 0
                val newId = maxId + 1
                val newCode = "DR${String.format("%04d", newId)}"

                // The server-side fields get fixed defaults: the status starts as pending
                // approval, the practice area copies the qualification, and synced is false so the
                // next syncDoctors uploads the row.
                val newDoctor = KolDoctorEntity(
                    id = newId,
                    doctorCode = newCode,
                    doctorName = doctorName,
                    registrationDate = null,
                    qualification = qualification,
                    panNo = panNo,
                    dateOfBirth = dateOfBirth,
                    yearOfStartingPractice = null,
                    registrationNo = registrationNo,
                    yearOfRegistration = yearOfRegistration,
                    contactNo = contactNo,
                    residenceAddress = residenceAddress,
                    emailId = emailId,
                    practiceTerritoryId = practiceTerritoryId,
                    verificationStatus = "Pending Approval",
                    zip = null,
                    practiceArea = qualification,
                    institutionAddress1 = null,
                    institutionAddress2 = null,
                    preferredPaymentMode = "Bank Transfer",
                    employeeId = userRepository.getEmployeeId(),
                    status = "Active",
                    chemistMapping = null,
                    brandMapping = brandMapping,
                    synced = false
                )
                kolDoctorDao.insertDoctor(newDoctor)
                // The list refresh that follows runs in its own coroutine, which loadDoctors
                // launches.
                sfaRepository.scheduleSync()
                loadDoctors()
            } catch (e: Exception) {
                _error.value = "Failed to add doctor: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun updateDoctor(
        doctor: KolDoctorEntity,
        doctorName: String,
        panNo: String?,
        dateOfBirth: String?,
        qualification: String?,
        registrationNo: String?,
        yearOfRegistration: Int?,
        practiceTerritoryId: Int?,
        contactNo: String?,
        emailId: String?,
        brandMapping: String?,
        residenceAddress: String?
    ) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // copy keeps the id, code and every field not named here. It puts the status back
                // to pending approval and clears synced, so any edit is uploaded again and needs
                // approval again.
                val updatedDoctor = doctor.copy(
                    doctorName = doctorName,
                    qualification = qualification,
                    panNo = panNo,
                    dateOfBirth = dateOfBirth,
                    registrationNo = registrationNo,
                    yearOfRegistration = yearOfRegistration,
                    contactNo = contactNo,
                    residenceAddress = residenceAddress,
                    emailId = emailId,
                    practiceTerritoryId = practiceTerritoryId,
                    verificationStatus = "Pending Approval",
                    brandMapping = brandMapping,
                    synced = false
                )
                kolDoctorDao.updateDoctor(updatedDoctor)
                sfaRepository.scheduleSync()
                loadDoctors()
            } catch (e: Exception) {
                _error.value = "Failed to edit doctor: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * Turns the stored JSON string into a map for the upload request. Null, empty or malformed
     * input gives null, so a bad mapping sends the doctor without brands instead of failing the
     * whole sync.
     */
    private fun parseBrandMapping(brandMappingStr: String?): Map<String, Any>? {
        if (brandMappingStr.isNullOrEmpty()) return null
        return try {
            // The anonymous TypeToken subclass keeps the generic Map type, which Gson needs at run
            // time. Gson reads JSON numbers into Any as Double.
            val type = object : TypeToken<Map<String, Any>>() {}.type
            Gson().fromJson(brandMappingStr, type)
        } catch (e: Exception) {
            null
        }
    }
}
