/*
 * Holds the dashboard's screen state for the signed-in user: the role, the permissions derived
 * from it, the dashboard tiles those permissions allow, doctor and chemist coverage figures, and
 * flows for POB achievement and unsynced records. Construction runs refreshUser and then
 * syncMetadata, so role, permissions, tiles and a coverage load are set up before the metadata
 * fetch returns, and a successful fetch loads coverage again. Every role change, real or debug,
 * runs the same order: permissions, then tiles, then coverage. Coverage loads share one job slot,
 * so a newer load cancels an older one.
 */
package com.example.aldaxsfa.ui.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.aldaxsfa.data.repository.SfaRepository
import com.example.aldaxsfa.data.repository.UserRepository
import com.example.aldaxsfa.domain.model.AccessControlConfig
import com.example.aldaxsfa.domain.model.DashboardComponent
import com.example.aldaxsfa.domain.model.Role
import com.example.aldaxsfa.domain.model.RolePermissions
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DashboardViewModel(
    private val userRepository: UserRepository,
    private val sfaRepository: SfaRepository
) : ViewModel() {

    /**
     * Shared only while collectors exist and kept alive 5 s after the last one leaves, so a short
     * rotation does not restart the upstream; reads 0.0 until the first value arrives.
     */
    val pobAchievement = sfaRepository.getPobAchievementFlow().stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = 0.0
    )

    /**
     * Seeded from the repository at construction so collectors never see an empty role;
     * refreshUser in init reads it again.
     */
    private val _userRole = MutableStateFlow(userRepository.getUserRole())
    val userRole: StateFlow<Role> = _userRole.asStateFlow()

    /**
     * Starts in step with the initial role; every later role change updates role and permissions
     * together.
     */
    private val _rolePermissions = MutableStateFlow(AccessControlConfig.getPermissions(_userRole.value))
    val rolePermissions: StateFlow<RolePermissions> = _rolePermissions.asStateFlow()

    /**
     * Empty until generateDashboardComponents runs, which init triggers through refreshUser.
     */
    private val _dashboardComponents = MutableStateFlow<List<DashboardComponent>>(emptyList())
    val dashboardComponents: StateFlow<List<DashboardComponent>> = _dashboardComponents.asStateFlow()

    val unsyncedCount: StateFlow<Int> = sfaRepository.getTotalUnsyncedCountFlow().stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = 0
    )

    private val _metadataSyncState = MutableStateFlow<SyncState>(SyncState.Idle)
    /**
     * Moves off Idle only for manual syncs; background syncs leave it unchanged.
     */
    val metadataSyncState: StateFlow<SyncState> = _metadataSyncState

    // Debug menu only: the sync button the bottom bar shows; AUTO follows the pending count.
    private val _syncButtonMode = MutableStateFlow(SyncButtonMode.AUTO)
    val syncButtonMode: StateFlow<SyncButtonMode> = _syncButtonMode.asStateFlow()

    /**
     * Written only by loadCoverageStats; the ratios are covered over total, within 0 to 1.
     */
    val totalDoctorsCount = MutableStateFlow(0)
    val coveredDoctorsCount = MutableStateFlow(0)
    val totalChemistsCount = MutableStateFlow(0)
    val coveredChemistsCount = MutableStateFlow(0)
    val doctorCoverageRatio = MutableStateFlow(0f)
    val chemistCoverageRatio = MutableStateFlow(0f)

    /**
     * Holds the latest coverage load so the next call can cancel it.
     */
    private var coverageJob: Job? = null

    fun loadCoverageStats() {
        // Loads can overlap (start-up, after a sync, a role switch); an older one still reading
        // must not overwrite the newer figures, so it is cancelled.
        coverageJob?.cancel()
        coverageJob = viewModelScope.launch {
            try {
                val docs = sfaRepository.getAllDoctors()
                val chems = sfaRepository.getAllChemists()
                val dcrs = sfaRepository.getAllDcrs()

                // A doctor counts as covered when any DCR of type "Doctor" targets its id, and
                // repeat visits collapse in the set. With 4 doctors and DCRs for ids 1, 1 and 3,
                // covered is 2 and the ratio is 0.5.
                val visitedDocIds = dcrs.filter { it.dcrType == "Doctor" }.map { it.targetPersonId }.toSet()
                val visitedChemIds = dcrs.filter { it.dcrType == "Chemist" }.map { it.targetPersonId }.toSet()

                // Counts are set before ratios because each ratio reads the covered value just
                // written.
                totalDoctorsCount.value = docs.size
                coveredDoctorsCount.value = docs.count { visitedDocIds.contains(it.id) }

                totalChemistsCount.value = chems.size
                coveredChemistsCount.value = chems.count { visitedChemIds.contains(it.id) }

                // An empty list gives 0 instead of dividing by zero.
                doctorCoverageRatio.value = if (docs.isEmpty()) 0f else coveredDoctorsCount.value.toFloat() / docs.size
                chemistCoverageRatio.value = if (chems.isEmpty()) 0f else coveredChemistsCount.value.toFloat() / chems.size
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * refreshUser runs first, so role, permissions and tiles exist before the metadata sync
     * starts.
     */
    init {
        refreshUser()
        syncMetadata()
    }

    /**
     * Re-reads the stored role and rebuilds permissions, tiles and coverage from it; call it after
     * the stored user changes.
     */
    fun refreshUser() {
        val currentRole = userRepository.getUserRole()
        _userRole.value = currentRole
        _rolePermissions.value = AccessControlConfig.getPermissions(currentRole)
        generateDashboardComponents(currentRole)
        loadCoverageStats()
    }

    fun getEmployeeName(): String = userRepository.getEmployeeName()

    fun getEmployeeId(): Int = userRepository.getEmployeeId()

    fun getTenantId(): Int = userRepository.getTenantId()

    fun getFy(): String = userRepository.getFinancialYear()

    fun getEmploymentType(): String = userRepository.getEmploymentType()

    /**
     * Reads the current value, so it also follows debug overrides.
     */
    val isFieldEmployee: Boolean
        get() = _userRole.value.isFieldForce

    /**
     * Same steps as refreshUser but with a given role and no write to the repository, so the next
     * refreshUser brings back the stored role.
     */
    fun overrideRoleForDebug(newRole: Role) {
        // For debug only
        _userRole.value = newRole
        _rolePermissions.value = AccessControlConfig.getPermissions(newRole)
        generateDashboardComponents(newRole)
        loadCoverageStats()
    }

    fun setSyncButtonModeForDebug(mode: SyncButtonMode) {
        _syncButtonMode.value = mode
    }

    /**
     * Builds tiles in a fixed order from the permission flags. canAccessLeaveManagement adds two
     * tiles, SLA status and approvals. Onboarding or employee master access adds a single task
     * tile.
     */
    private fun generateDashboardComponents(role: Role) {
        val perms = AccessControlConfig.getPermissions(role)
        val components = mutableListOf<DashboardComponent>()

        if (perms.canAccessGpsAttendance) {
            components.add(DashboardComponent.GpsPunchButton(label = "GPS Attendance Punch"))
        }
        if (perms.canAccessOfficeAttendance) {
            components.add(DashboardComponent.GeoFencedPunchButton(label = "Office Attendance Desk"))
        }
        if (perms.canAccessTPandVM) {
            components.add(DashboardComponent.TargetVsAchievement(title = "Target vs Achievement"))
        }
        if (perms.canAccessKOLDoctorChemist) {
            components.add(DashboardComponent.DoctorChemistVisitLogs(title = "Doctor / Chemist Visit Logs"))
        }
        if (perms.canAccessPOBTracker) {
            components.add(DashboardComponent.OrderTaking(title = "POB / Order Taking"))
        }
        if (perms.canAccessFieldForceExpenses) {
            components.add(DashboardComponent.ExpenseTracking(title = "Daily Expense Claims"))
        }
        if (perms.canAccessEmployeeOnboard || perms.canAccessEmployeeMaster) {
            components.add(DashboardComponent.TaskView(title = "Task Manager Desk"))
        }
        if (perms.canAccessLeaveManagement) {
            components.add(DashboardComponent.SlaTracking(title = "Department SLA Status"))
        }
        if (perms.canAccessLeaveApplication) {
            components.add(DashboardComponent.LeaveApplications(title = "Leave Dashboard"))
        }
        if (perms.canAccessLeaveManagement) {
            components.add(DashboardComponent.ApprovalList(title = "Departmental Approvals"))
        }

        // Replaced as one whole list, so collectors see a single change per role.
        _dashboardComponents.value = components
    }

    /**
     * Automatic syncs (isManual false) only reload coverage on success and never change
     * metadataSyncState, so no progress or error is shown; manual ones go from Loading to Success
     * or Error.
     */
    fun syncMetadata(isManual: Boolean = false) {
        viewModelScope.launch {
            if (isManual) {
                _metadataSyncState.value = SyncState.Loading
            }
            val result = sfaRepository.fetchAndSyncMetadata(
                tenantId = getTenantId(),
                fy = getFy()
            )
            if (result.isSuccess) {
                if (isManual) {
                    _metadataSyncState.value = SyncState.Success
                }
                loadCoverageStats()
            } else if (isManual) {
                // Falls back to a fixed message when the failure has no message.
                _metadataSyncState.value = SyncState.Error(result.exceptionOrNull()?.message ?: "Failed to sync metadata")
            }
        }
    }

    /**
     * Returns at once without awaiting any result from the repository.
     */
    fun triggerDataSync() {
        sfaRepository.scheduleSync()
    }

    /**
     * The callback runs right after logout returns, on the caller's thread.
     */
    fun logout(onLogoutComplete: () -> Unit) {
        userRepository.logout()
        onLogoutComplete()
    }

    /**
     * Lets the screen go back to Idle after showing a manual sync's result, so it is not shown
     * again.
     */
    fun clearMetadataSyncState() {
        _metadataSyncState.value = SyncState.Idle
    }
}
