/*
 * Holds the expense claim form as separate flows and saves the claim offline. Whenever the station
 * type or kilometre readings change, it recomputes the DA and TA allowances through
 * ExpenseRepository. Those calculations need the employee, which init loads; until it arrives,
 * edits are stored but DA and TA stay at 0.0. submitExpense checks the readings, then reports
 * Loading, Success or Error through uiState. resetState returns the form to its defaults.
 */
package com.example.aldaxsfa.ui.expenses

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.aldaxsfa.data.local.entity.EmployeeEntity
import com.example.aldaxsfa.data.repository.ExpenseRepository
import com.example.aldaxsfa.data.repository.UserRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The station types ExpenseRepository.calculateDa knows, in dropdown order. */
val STATION_TYPES = listOf("HQ", "EX-HQ", "OS")

class ExpenseViewModel(
    private val userRepository: UserRepository,
    private val expenseRepository: ExpenseRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow<ExpenseUiState>(ExpenseUiState.Idle)
    val uiState: StateFlow<ExpenseUiState> = _uiState

    // Form State
    val expenseDate = MutableStateFlow(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()))
    val stationType = MutableStateFlow("HQ")
    val startKm = MutableStateFlow("")
    val endKm = MutableStateFlow("")
    val otherExpenses = MutableStateFlow("")
    val otherReason = MutableStateFlow("")
    val receiptLocalUri = MutableStateFlow<String?>(null)

    // Dynamic calculation fields
    val calculatedDa = MutableStateFlow(0.0)
    val calculatedTa = MutableStateFlow(0.0)

    // Current employee, used for the DA/TA calculations
    private val _employee = MutableStateFlow<EmployeeEntity?>(null)
    val employee: StateFlow<EmployeeEntity?> = _employee

    init {
        loadEmployee()
    }

    private fun loadEmployee() {
        viewModelScope.launch {
            val emp = userRepository.getEmployee()
            _employee.value = emp
            // Recalculates once the employee is known, because edits made before this point were
            // skipped by the null check in updateCalculations.
            updateCalculations()
        }
    }

    fun onStationTypeChanged(type: String) {
        stationType.value = type
        updateCalculations()
    }

    fun onKmChanged(start: String, end: String) {
        startKm.value = start
        endKm.value = end
        updateCalculations()
    }

    // Other expenses and their reason do not feed DA or TA, so no recalculation happens here.
    fun updateOtherExpenses(amount: String) {
        otherExpenses.value = amount
    }

    fun updateOtherReason(reason: String) {
        otherReason.value = reason
    }

    private fun updateCalculations() {
        // With no employee loaded, nothing is computed, and DA and TA keep their last values.
        val emp = _employee.value ?: return
        
        // Calculate DA
        calculatedDa.value = expenseRepository.calculateDa(stationType.value, emp)
        
        // Calculate TA from the entered kilometre readings
        val sk = startKm.value.toDoubleOrNull() ?: 0.0
        // Blank or non-numeric readings count as 0.0; for example, start "120" and end "abc" give
        // 120.0 and 0.0.
        val ek = endKm.value.toDoubleOrNull() ?: 0.0
        calculatedTa.value = expenseRepository.calculateTa(sk, ek, emp)
    }

    fun submitExpense() {
        _uiState.value = ExpenseUiState.Loading
        
        val sk = startKm.value.toDoubleOrNull() ?: 0.0
        val ek = endKm.value.toDoubleOrNull() ?: 0.0
        
        // Equal readings pass this check; start 150 with end 120 fails here, before any save is
        // launched.
        if (ek < sk) {
            _uiState.value = ExpenseUiState.Error("End KM cannot be less than Start KM")
            return
        }

        viewModelScope.launch {
            try {
                // Saves the DA and TA already calculated instead of recomputing them. A blank
                // reason is stored as null, and unparsable other expenses as 0.0.
                expenseRepository.saveExpenseOffline(
                    workingDate = expenseDate.value,
                    stationType = stationType.value,
                    daAmount = calculatedDa.value,
                    startKm = sk,
                    endKm = ek,
                    taAmount = calculatedTa.value,
                    otherExpenses = otherExpenses.value.toDoubleOrNull() ?: 0.0,
                    otherReason = otherReason.value.takeIf { it.isNotBlank() },
                    receiptLocalUri = receiptLocalUri.value
                )
                _uiState.value = ExpenseUiState.Success
            } catch (e: Exception) {
                // Any exception becomes Error, carrying its message or a fallback text.
                _uiState.value = ExpenseUiState.Error(e.message ?: "Failed to save expense claim")
            }
        }
    }

    fun resetState() {
        _uiState.value = ExpenseUiState.Idle
        // expenseDate is not reset and keeps its current value.
        stationType.value = "HQ"
        startKm.value = ""
        endKm.value = ""
        otherExpenses.value = ""
        otherReason.value = ""
        receiptLocalUri.value = null
        // Recomputes DA for HQ and TA for 0 to 0 km, but only if an employee is loaded.
        updateCalculations()
    }
}
