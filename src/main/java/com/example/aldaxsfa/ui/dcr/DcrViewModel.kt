/*
 * Holds the state of a DCR entry form and saves it as offline DcrEntity rows through
 * SfaRepository. Lookup lists load in a cascade: loadMetadata fetches territories and picks the
 * first, a territory pick loads its patches, and a patch pick loads its doctors (plus the
 * territory's KOL doctors) and chemists, each pick clearing the choices below it. Visits are
 * collected in doctorVisits and chemistVisits, and submitDcr validates them and asks the fused
 * location client for the last fix. saveConsolidatedDcr then writes one row per visit, or a single
 * Office row for other work, reporting progress through uiState. Input stock given to a doctor is
 * drawn from marketingAllocations and recorded in gifts, and resetState clears the form for the
 * next report.
 */
package com.example.aldaxsfa.ui.dcr

import android.content.Context
import android.location.Location
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.aldaxsfa.data.local.entity.ChemistEntity
import com.example.aldaxsfa.data.local.entity.DcrEntity
import com.example.aldaxsfa.data.local.entity.DetailingEntity
import com.example.aldaxsfa.data.local.entity.DoctorEntity
import com.example.aldaxsfa.data.local.entity.JointWorkManagerEntity
import com.example.aldaxsfa.data.local.entity.MarketingAllocationEntity
import com.example.aldaxsfa.data.local.entity.PatchEntity
import com.example.aldaxsfa.data.local.entity.TerritoryEntity
import com.example.aldaxsfa.data.repository.SfaRepository
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Every repository call is launched in viewModelScope, so loads and saves still running stop when
 * the ViewModel is cleared.
 */
class DcrViewModel(
    private val sfaRepository: SfaRepository
) : ViewModel() {

    /**
     * Moves from Idle to Loading on a valid submit, then to Success or Error; failed validation
     * goes straight to Error, and resetState returns it to Idle.
     */
    private val _uiState = MutableStateFlow<DcrUiState>(DcrUiState.Idle)
    val uiState: StateFlow<DcrUiState> = _uiState

    private val _territories = MutableStateFlow<List<TerritoryEntity>>(emptyList())
    val territories: StateFlow<List<TerritoryEntity>> = _territories

    /**
     * Holds the patches of the last selected territory; each territory pick replaces the list
     * rather than adding to it.
     */
    private val _patches = MutableStateFlow<List<PatchEntity>>(emptyList())
    val patches: StateFlow<List<PatchEntity>> = _patches

    /**
     * Standard doctors of the selected patch, followed by the territory's KOL doctors mapped to
     * DoctorEntity.
     */
    private val _doctors = MutableStateFlow<List<DoctorEntity>>(emptyList())
    val doctors: StateFlow<List<DoctorEntity>> = _doctors

    private val _chemists = MutableStateFlow<List<ChemistEntity>>(emptyList())
    val chemists: StateFlow<List<ChemistEntity>> = _chemists

    private val _jointWorkManagers = MutableStateFlow<List<JointWorkManagerEntity>>(emptyList())
    val jointWorkManagers: StateFlow<List<JointWorkManagerEntity>> = _jointWorkManagers

    // --- Form Fields State ---
    var dcrDate = MutableStateFlow(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()))
    var selectedTerritory = MutableStateFlow<TerritoryEntity?>(null)
    var selectedPatch = MutableStateFlow<PatchEntity?>(null)
    var selectedPersonType = MutableStateFlow("Doctor") // "Doctor" or "Chemist"
    var selectedDoctor = MutableStateFlow<DoctorEntity?>(null)
    var selectedChemist = MutableStateFlow<ChemistEntity?>(null)
    var selectedJointWorkManagers = MutableStateFlow<List<JointWorkManagerEntity>>(emptyList())
    /**
     * Filled by selectDoctor from a KOL brand mapping; the ids are DetailingEntity ids.
     */
    var detailedBrands = MutableStateFlow<List<Int>>(emptyList()) // Brand IDs
    var detailingDuration = MutableStateFlow(0)
    var businessStatus = MutableStateFlow("")
    var gifts = MutableStateFlow("")
    var pobBrand = MutableStateFlow("")
    var pobQty = MutableStateFlow("")

    // Marketing Stock States
    val marketingAllocations = MutableStateFlow<List<MarketingAllocationEntity>>(emptyList())

    /**
     * Loaded at start and refreshed by reloadSavedData; these hold every saved DCR and every
     * doctor and chemist, not only those of the selected patch.
     */
    val allDcrs = MutableStateFlow<List<DcrEntity>>(emptyList())
    val allDoctors = MutableStateFlow<List<DoctorEntity>>(emptyList())
    val allChemists = MutableStateFlow<List<ChemistEntity>>(emptyList())
    /**
     * Loaded only by loadMetadata; reloadSavedData leaves it as it was.
     */
    val detailings = MutableStateFlow<List<DetailingEntity>>(emptyList())

    /**
     * The exact string "Field Work (Sales / Visit)" is compared in submitDcr and
     * saveConsolidatedDcr to choose per-visit rows over one Office row, so the option label must
     * match it.
     */
    val workType = MutableStateFlow("Field Work (Sales / Visit)")
    val jointWork = MutableStateFlow("No")
    /**
     * Compared against "Yes"; any other value counts as no deviation.
     */
    val deviationStatus = MutableStateFlow("No")
    val deviationReason = MutableStateFlow("")
    val workStationType = MutableStateFlow("HQ (Base Head Quarter)")
    val summaryNotes = MutableStateFlow("")

    /**
     * Each item becomes its own DcrEntity row on save, and a visit's own check-in coordinates take
     * precedence over the device fix.
     */
    val doctorVisits = MutableStateFlow<List<DoctorVisitItem>>(emptyList())
    val chemistVisits = MutableStateFlow<List<ChemistVisitItem>>(emptyList())

    // The doctor picked for the visit being logged; the input card gives stock to its last entry.
    val visitedDoctorsForBackend = MutableStateFlow<List<DoctorEntity>>(emptyList())
    /**
     * Set by setPaDohTargetDoctor and required by checkPaDohAndAdd; resetState does not clear it.
     */
    private var paDohTargetDoctor: DoctorEntity? = null

    fun onWorkTypeChange(value: String) { workType.value = value }
    fun onJointWorkChange(value: String) { jointWork.value = value }
    fun onDeviationStatusChange(value: String) { deviationStatus.value = value }
    fun onDeviationReasonChange(value: String) { deviationReason.value = value }
    fun onWorkStationTypeChange(value: String) { workStationType.value = value }

    init {
        loadMetadata()
    }

    /**
     * Runs from init. The calls run one after another in one coroutine, so the first territory is
     * picked, and its patch load started, before the other lists arrive. With deviation set to
     * "Yes" no territory is picked automatically.
     */
    fun loadMetadata() {
        viewModelScope.launch {
            val terrs = sfaRepository.getTerritories()
            _territories.value = terrs
            if (terrs.isNotEmpty() && deviationStatus.value != "Yes") {
                onTerritorySelected(terrs[0])
            }
            _jointWorkManagers.value = sfaRepository.getJointWorkManagers()
            marketingAllocations.value = sfaRepository.getMarketingAllocations()
            
            allDcrs.value = sfaRepository.getAllDcrs()
            allDoctors.value = sfaRepository.getAllDoctors()
            allChemists.value = sfaRepository.getAllChemists()
            detailings.value = sfaRepository.getAllDetailings()
        }
    }

    /** Re-reads the inputs, saved DCRs and doctor/chemist masters without touching the DCR form's picks. */
    fun reloadSavedData() {
        viewModelScope.launch {
            marketingAllocations.value = sfaRepository.getMarketingAllocations()
            allDcrs.value = sfaRepository.getAllDcrs()
            allDoctors.value = sfaRepository.getAllDoctors()
            allChemists.value = sfaRepository.getAllChemists()
        }
    }

    /**
     * Kept so that a later territory pick can cancel this load; without that, a slower earlier
     * load could overwrite _patches with another territory's patches.
     */
    private var territoryLoad: Job? = null

    /**
     * A new territory invalidates any earlier patch, doctor and chemist choice, so these are
     * cleared before the patch list reloads, and so is a load still running for an earlier
     * territory.
     */
    fun onTerritorySelected(territory: TerritoryEntity) {
        selectedTerritory.value = territory
        selectedPatch.value = null
        selectedDoctor.value = null
        selectedChemist.value = null
        territoryLoad?.cancel()
        territoryLoad = viewModelScope.launch {
            _patches.value = sfaRepository.getPatches(territory.id)
        }
    }

    /**
     * Kept so that a later patch pick can cancel this load before it writes the doctor and chemist
     * lists.
     */
    private var patchLoad: Job? = null

    /**
     * Doctors and chemists depend on the patch, so earlier picks are cleared, and so is a load
     * still running for an earlier patch.
     */
    fun onPatchSelected(patch: PatchEntity) {
        selectedPatch.value = patch
        selectedDoctor.value = null
        selectedChemist.value = null
        patchLoad?.cancel()
        patchLoad = viewModelScope.launch {
            val standardDocs = sfaRepository.getDoctors(patch.id)

            // Show ALL KOL doctors for the selected territory when a patch is chosen.
            val territoryId = selectedTerritory.value?.id
            val kolDocs = if (territoryId != null) {
                sfaRepository.getAllKolDoctors().filter { it.practiceTerritoryId == territoryId }
            } else emptyList()

            // KOL doctors are placed in the chosen patch so they are listed with it; their
            // qualification fills specialty, with "KOL Doctor" when it is null.
            val mappedKolDocs = kolDocs.map { kol ->
                DoctorEntity(
                    id = kol.id,
                    name = kol.doctorName,
                    patchId = patch.id,
                    patchName = patch.name,
                    specialty = kol.qualification ?: "KOL Doctor"
                )
            }
            _doctors.value = standardDocs + mappedKolDocs

            _chemists.value = sfaRepository.getChemists(patch.id)
        }
    }

    /**
     * Prefills detailedBrands from a KOL doctor's brand mapping. For a non-KOL doctor, a null
     * doctor, or mapping JSON that fails to parse, the list becomes empty. The brands of the
     * earlier pick are cleared at once, before the mapping loads, and a lookup that ends after
     * another pick leaves the list alone.
     */
    fun selectDoctor(doctor: DoctorEntity?) {
        selectedDoctor.value = doctor
        // Holds at most one doctor: the current pick, or nothing when the pick is cleared.
        visitedDoctorsForBackend.value = listOfNotNull(doctor)
        detailedBrands.value = emptyList()
        if (doctor != null) {
            viewModelScope.launch {
                val kolDocs = sfaRepository.getAllKolDoctors()
                val kolDoc = kolDocs.find { it.id == doctor.id }
                if (kolDoc != null && !kolDoc.brandMapping.isNullOrEmpty()) {
                    try {
                        val json = JSONObject(kolDoc.brandMapping)
                        val brandNames = mutableListOf<String>()
                        // The mapping holds up to six brands under the keys brand_formulation_1 to
                        // brand_formulation_6; missing or empty keys are skipped.
                        for (i in 1..6) {
                            val bName = json.optString("brand_formulation_$i", "")
                            if (bName.isNotEmpty()) {
                                brandNames.add(bName)
                            }
                        }
                        
                        val allDetailings = sfaRepository.getAllDetailings()
                        // Names match detailingName ignoring case; for example, a mapped "abc"
                        // matches a detailing named "ABC" with id 4, giving [4], and unmatched
                        // names are dropped.
                        val matchedIds = allDetailings
                            .filter { det -> brandNames.any { it.equals(det.detailingName, ignoreCase = true) } }
                            .map { it.id }
                        
                        // Writes only if this doctor is still the current pick, compared with ==.
                        if (selectedDoctor.value == doctor) detailedBrands.value = matchedIds
                    } catch (e: Exception) {
                        e.printStackTrace()
                        if (selectedDoctor.value == doctor) detailedBrands.value = emptyList()
                    }
                } else if (selectedDoctor.value == doctor) {
                    detailedBrands.value = emptyList()
                }
            }
        }
    }

    fun submitDcr(context: Context) {
        // Only field work is validated; other work types go straight to saving.
        val isFieldWork = workType.value == "Field Work (Sales / Visit)"
        if (isFieldWork) {
            if (selectedTerritory.value == null) {
                _uiState.value = DcrUiState.Error("Please select a territory worked")
                return
            }
            if (selectedPatch.value == null) {
                _uiState.value = DcrUiState.Error("Please select a patch worked")
                return
            }
            if (deviationStatus.value == "Yes" && deviationReason.value.isBlank()) {
                _uiState.value = DcrUiState.Error("Please enter a deviation reason")
                return
            }
            // Checks the visit lists, not selectedDoctor or selectedChemist.
            if (doctorVisits.value.isEmpty() && chemistVisits.value.isEmpty()) {
                _uiState.value = DcrUiState.Error("Please add at least one Doctor or Chemist visit for Field Work")
                return
            }
        }

        // Set before the location request, so the UI shows progress while it is pending.
        _uiState.value = DcrUiState.Loading

        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        
        // A successful request can still give a null location, and then 0.0, 0.0 is stored; a
        // failed request stores null coordinates instead.
        fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
            val lat = location?.latitude ?: 0.0
            val lng = location?.longitude ?: 0.0
            saveConsolidatedDcr(lat, lng)
        }.addOnFailureListener {
            saveConsolidatedDcr(null, null)
        }
    }

    /**
     * Builds and saves the rows in one coroutine; any exception from the repository ends the loop
     * and becomes an Error state carrying its message.
     */
    private fun saveConsolidatedDcr(lat: Double?, lng: Double?) {
        viewModelScope.launch {
            try {
                // Managers with ids 3 and 8 give "3,8", and none gives an empty string; the same
                // value goes on every visit row.
                val jwIds = selectedJointWorkManagers.value.joinToString(",") { it.id.toString() }
                // Used only by the Office row; visit rows carry the check-in time stored on each
                // item.
                val checkInTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
                val isDev = deviationStatus.value == "Yes"

                if (workType.value == "Field Work (Sales / Visit)") {
                    for (item in doctorVisits.value) {
                        // One row per doctor visit: brand ids are joined with commas, empty
                        // remarks become "Call completed successfully", empty gifts become null,
                        // and the POB fields stay empty. A missing territory or patch is stored as
                        // 0.
                        val dcr = DcrEntity(
                            dcrDate = dcrDate.value,
                            deviation = isDev,
                            territoryId = selectedTerritory.value?.id ?: 0,
                            territoryPatchId = selectedPatch.value?.id ?: 0,
                            jointWorkManagerIds = jwIds,
                            checkedInLat = item.checkedInLat ?: lat,
                            checkedInLng = item.checkedInLng ?: lng,
                            checkInTime = item.checkInTime,
                            detailingBrandIds = item.detailedBrands.joinToString(","),
                            dcrType = "Doctor",
                            targetPersonId = item.doctor.id,
                            detailingDuration = item.detailingDuration,
                            businessStatus = item.remarks.ifEmpty { "Call completed successfully" },
                            gifts = item.gifts.takeIf { it.isNotEmpty() },
                            pobBrand = null,
                            pobQty = 0
                        )
                        sfaRepository.saveDcrOffline(dcr)
                    }
                    for (item in chemistVisits.value) {
                        // Chemist rows carry the visit's POB brand and quantity, with no brands or
                        // gifts and a duration of 0.
                        val dcr = DcrEntity(
                            dcrDate = dcrDate.value,
                            deviation = isDev,
                            territoryId = selectedTerritory.value?.id ?: 0,
                            territoryPatchId = selectedPatch.value?.id ?: 0,
                            jointWorkManagerIds = jwIds,
                            checkedInLat = item.checkedInLat ?: lat,
                            checkedInLng = item.checkedInLng ?: lng,
                            checkInTime = item.checkInTime,
                            detailingBrandIds = "",
                            dcrType = "Chemist",
                            targetPersonId = item.chemist.id,
                            detailingDuration = 0,
                            businessStatus = item.remarks.ifEmpty { "Call completed successfully" },
                            gifts = null,
                            pobBrand = item.pobBrand,
                            pobQty = item.pobQty
                        )
                        sfaRepository.saveDcrOffline(dcr)
                    }
                } else {
                    // Any other work type saves a single Office row with no territory, patch,
                    // target or joint work. The work type and summary notes are folded into
                    // businessStatus as "Work Type: <type>. Summary Notes: <notes>".
                    val dcr = DcrEntity(
                        dcrDate = dcrDate.value,
                        deviation = false,
                        territoryId = 0,
                        territoryPatchId = 0,
                        jointWorkManagerIds = "",
                        checkedInLat = lat,
                        checkedInLng = lng,
                        checkInTime = checkInTime,
                        detailingBrandIds = "",
                        dcrType = "Office",
                        targetPersonId = 0,
                        detailingDuration = 0,
                        businessStatus = "Work Type: ${workType.value}. Summary Notes: ${summaryNotes.value}",
                        gifts = null,
                        pobBrand = null,
                        pobQty = 0
                    )
                    sfaRepository.saveDcrOffline(dcr)
                }
                // Reached only after every row is saved.
                _uiState.value = DcrUiState.Success
            } catch (e: Exception) {
                _uiState.value = DcrUiState.Error(e.message ?: "Failed to save daily report offline")
            }
        }
    }

    /**
     * Adds qty to the allocation's utilised count, then re-reads all allocations so that
     * marketingAllocations shows the new remaining stock.
     */
    fun consumeInputStock(allocationId: Int, qty: Int) {
        viewModelScope.launch {
            sfaRepository.incrementMarketingAllocationUtilised(allocationId, qty)
            marketingAllocations.value = sfaRepository.getMarketingAllocations()
        }
    }

    fun setPaDohTargetDoctor(doctor: DoctorEntity) { paDohTargetDoctor = doctor }

    /**
     * Gives qty units of the allocation to the target doctor: the stock is consumed and
     * "<material> x <qty>" is appended to gifts. A quantity that is not a whole number above zero,
     * or more than the stock left, only shows a toast.
     */
    fun checkPaDohAndAdd(alloc: MarketingAllocationEntity, qty: String, context: Context) {
        // With allocatedQty 10 and utilisedQty 7, "5" fails the stock check because 5 > 3, while "
        // 3 " trims to 3 and is given.
        val n = qty.trim().toIntOrNull()
        if (paDohTargetDoctor == null || n == null || n <= 0) {
            Toast.makeText(context, "Enter a valid quantity", Toast.LENGTH_SHORT).show()
        } else if (n > alloc.allocatedQty - alloc.utilisedQty) {
            Toast.makeText(context, "Not enough stock", Toast.LENGTH_SHORT).show()
        } else {
            consumeInputStock(alloc.id, n)
            // Empty entries are filtered out before joining, so "" becomes "<material> x 3" with
            // no leading comma, and "A x 2" becomes "A x 2, <material> x 3".
            gifts.value = listOf(gifts.value, "${alloc.materialName} x $n").filter { it.isNotEmpty() }.joinToString(", ")
        }
    }

    /**
     * Returns to Idle and clears the visits and every pick below the territory. dcrDate, workType,
     * selectedTerritory and its patch list are kept, so the next report can start from the same
     * territory, and deviationStatus goes back to "No".
     */
    fun resetState() {
        _uiState.value = DcrUiState.Idle
        deviationStatus.value = "No"
        deviationReason.value = ""
        jointWork.value = "No"
        workStationType.value = "HQ (Base Head Quarter)"
        summaryNotes.value = ""
        doctorVisits.value = emptyList()
        chemistVisits.value = emptyList()
        selectedPatch.value = null
        selectedDoctor.value = null
        visitedDoctorsForBackend.value = emptyList()
        selectedChemist.value = null
        selectedJointWorkManagers.value = emptyList()
        detailedBrands.value = emptyList()
        detailingDuration.value = 0
        businessStatus.value = ""
        gifts.value = ""
        pobBrand.value = ""
        pobQty.value = ""
    }
}
