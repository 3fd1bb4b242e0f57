package com.example.aldaxsfa.ui.leave

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.aldaxsfa.data.local.dao.EmployeeLeaveRequestDao
import com.example.aldaxsfa.data.local.entity.EmployeeLeaveRequestEntity
import com.example.aldaxsfa.data.repository.SfaRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * Exposes read-only StateFlows. The loading flag and error message are shared by loading and
 * submitting.
 */
class LeaveViewModel(
    private val leaveRequestDao: EmployeeLeaveRequestDao,
    private val sfaRepository: SfaRepository
) : ViewModel() {

    private val _leaveRequests = MutableStateFlow<List<EmployeeLeaveRequestEntity>>(emptyList())
    val leaveRequests: StateFlow<List<EmployeeLeaveRequestEntity>> = _leaveRequests.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    // Loads run one at a time in the order asked, so init's load of employee 1 cannot land after
    // the screen's load of the logged-in employee.
    private val loadLock = Mutex()

    init {
        loadLeaveRequests()
    }

    /**
     * With no argument, this loads employee 1, which is also what init loads. If the query fails,
     * the previous list stays and only the error is set; a later successful load clears it.
     */
    fun loadLeaveRequests(employeeId: Int = 1) {
        viewModelScope.launch {
            loadLock.lock()
            _isLoading.value = true
            try {
                val list = leaveRequestDao.getLeaveRequestsByEmployee(employeeId)
                _leaveRequests.value = list
                _error.value = null
            } catch (e: Exception) {
                _error.value = "Failed to load leave requests: ${e.message}"
            } finally {
                _isLoading.value = false
                loadLock.unlock()
            }
        }
    }

    fun applyLeave(
        leaveType: String,
        startDate: String,
        endDate: String,
        reason: String,
        daysRequested: Double,
        employeeId: Int = 1
    ) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // A new formatter is made per call because SimpleDateFormat is not thread-safe.
                // The pattern gives local time to the second, in Latin digits whatever the locale.
                val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                val now = df.format(Date())
                val entity = EmployeeLeaveRequestEntity(
                    leaveType = leaveType,
                    startDate = startDate,
                    endDate = endDate,
                    reason = reason,
                    status = "Pending",
                    daysRequested = daysRequested,
                    appliedAt = now,
                    employeeId = employeeId,
                    synced = false
                )
                // Insert before scheduleSync, so the new row is stored before a sync is requested.
                leaveRequestDao.insertLeaveRequest(entity)
                sfaRepository.scheduleSync()
                // The reload runs in its own coroutine, so the list may update after this call's
                // finally has cleared isLoading.
                loadLeaveRequests(employeeId)
            } catch (e: Exception) {
                _error.value = "Failed to submit leave request: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }
}
