/*
 * Holds a booking screen's state as read-only flows: one employee's bookings, all chemists and all
 * detailing rows exposed as brands. The constructor starts three loads, and each load copies a DAO
 * result into its flow or, on failure, writes a message to error. bookPOBOrder saves a new
 * booking, asks the repository to schedule a sync and then reloads that employee's bookings.
 */
package com.example.aldaxsfa.ui.pob

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.aldaxsfa.data.local.dao.ChemistDao
import com.example.aldaxsfa.data.local.dao.DetailingDao
import com.example.aldaxsfa.data.local.dao.POBBookingDao
import com.example.aldaxsfa.data.local.entity.ChemistEntity
import com.example.aldaxsfa.data.local.entity.DetailingEntity
import com.example.aldaxsfa.data.local.entity.POBBookingEntity
import com.example.aldaxsfa.data.repository.SfaRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class PobViewModel(
    private val pobBookingDao: POBBookingDao,
    private val chemistDao: ChemistDao,
    private val detailingDao: DetailingDao,
    private val sfaRepository: SfaRepository
) : ViewModel() {

    private val _pobBookings = MutableStateFlow<List<POBBookingEntity>>(emptyList())
    val pobBookings: StateFlow<List<POBBookingEntity>> = _pobBookings.asStateFlow()

    private val _chemists = MutableStateFlow<List<ChemistEntity>>(emptyList())
    val chemists: StateFlow<List<ChemistEntity>> = _chemists.asStateFlow()

    private val _brands = MutableStateFlow<List<DetailingEntity>>(emptyList())
    val brands: StateFlow<List<DetailingEntity>> = _brands.asStateFlow()

    /**
     * Only the booking load and bookPOBOrder set this flag, not the chemist or brand loads.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Holds only the latest failure message, so a later failure overwrites an earlier one.
     */
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    // Loads run one at a time in the order asked, so init's load of employee 1 cannot land after
    // the screen's load of the logged-in employee.
    private val loadLock = Mutex()

    /**
     * Each call launches its own coroutine and returns at once, so the three loads run
     * concurrently, and only the booking load takes loadLock.
     */
    init {
        loadPOBBookings()
        loadChemists()
        loadBrands()
    }

    /**
     * Without an argument this loads employee 1, as init does.
     */
    fun loadPOBBookings(employeeId: Int = 1) {
        viewModelScope.launch {
            // The lock is taken before isLoading is set, so a queued load shows no loading until
            // its turn. The unlock in finally frees the lock even when the query throws.
            loadLock.lock()
            _isLoading.value = true
            try {
                // On failure the previous list stays in place.
                _pobBookings.value = pobBookingDao.getPOBBookingsByEmployee(employeeId)
            } catch (e: Exception) {
                _error.value = "Failed to load POB bookings: ${e.message}"
            } finally {
                _isLoading.value = false
                loadLock.unlock()
            }
        }
    }

    private fun loadBrands() {
        viewModelScope.launch {
            try {
                _brands.value = detailingDao.getAllDetailings()
            } catch (e: Exception) {
                _error.value = "Failed to load brands: ${e.message}"
            }
        }
    }

    private fun loadChemists() {
        viewModelScope.launch {
            try {
                _chemists.value = chemistDao.getAllChemists()
            } catch (e: Exception) {
                _error.value = "Failed to load chemists: ${e.message}"
            }
        }
    }

    fun bookPOBOrder(
        chemistId: Int,
        chemistName: String,
        deliveryMode: String,
        totalAmount: Double,
        itemsJson: String,
        employeeId: Int = 1
    ) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // Locale.US keeps ASCII digits whatever the device locale, giving a zero-padded
                // year-month-day string.
                val dateStr = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
                // The range is inclusive, so the number always has six digits, from POB-100000 to
                // POB-999999.
                val randomPobId = "POB-${(100000..999999).random()}"
                // The id is left to its default so the database assigns it
                val booking = POBBookingEntity(
                    pobId = randomPobId,
                    chemistId = chemistId,
                    chemistName = chemistName,
                    bookingDate = dateStr,
                    deliveryMode = deliveryMode,
                    totalAmount = totalAmount,
                    status = "Booked",
                    itemsJson = itemsJson,
                    employeeId = employeeId,
                    synced = false
                )
                // If the insert throws, the sync and reload below are skipped and only error is
                // set.
                pobBookingDao.insertPOBBooking(booking)
                sfaRepository.scheduleSync()
                // This launches a separate coroutine and does not wait for it, so the finally
                // below can clear isLoading before the reload finishes.
                loadPOBBookings(employeeId)
            } catch (e: Exception) {
                _error.value = "Failed to book order: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }
}
