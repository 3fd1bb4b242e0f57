/*
 * Drives the attendance screen: submitAttendance sends a check-in or check-out with optional
 * coordinates and a device description to the server, then publishes the outcome through several
 * state flows. Each call moves the attendance state to Loading, then to Success or Error. The
 * check-in time, check-out time, geo status and office distance flows keep the last values set by
 * a successful call. calculateDistance gives a local on-site check when the server omits those
 * fields.
 */
package com.example.aldaxsfa.ui.attendance

import android.content.Context
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.aldaxsfa.data.remote.RetrofitClient
import com.example.aldaxsfa.data.remote.dto.AttendanceLogRequest
import com.example.aldaxsfa.data.repository.UserRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AttendanceViewModel(
    private val userRepository: UserRepository
) : ViewModel() {

    private val _attendanceState = MutableStateFlow<AttendanceState>(AttendanceState.Idle)
    val attendanceState: StateFlow<AttendanceState> = _attendanceState.asStateFlow()

    private val _todayCheckIn = MutableStateFlow<String?>(null)
    val todayCheckIn: StateFlow<String?> = _todayCheckIn.asStateFlow()

    private val _todayCheckOut = MutableStateFlow<String?>(null)
    val todayCheckOut: StateFlow<String?> = _todayCheckOut.asStateFlow()

    private val _geoStatus = MutableStateFlow<String?>(null)
    val geoStatus: StateFlow<String?> = _geoStatus.asStateFlow()

    private val _distanceFromOffice = MutableStateFlow<Double?>(null)
    val distanceFromOffice: StateFlow<Double?> = _distanceFromOffice.asStateFlow()

    /**
     * Reference point in decimal degrees that calculateDistance measures against; the coordinates
     * passed in are the other end.
     */
    private val officeLat = 19.0760 
    private val officeLng = 72.8777

    /**
     * Calculates the distance between two geographic coordinates in meters
     * using the Haversine Formula.
     */
    fun calculateDistance(lat: Double, lng: Double): Double {
        val r = 6371000.0 // Earth's radius in meters
        // The sign of each difference does not matter because only squared sines use it. Example:
        // a point 0.001 degrees of latitude away gives dLat of about 1.745e-5 radians and a result
        // near 111 m, just past the 100 m on-site limit.
        val dLat = Math.toRadians(officeLat - lat)
        val dLon = Math.toRadians(officeLng - lng)
        val a = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(lat)) * cos(Math.toRadians(officeLat)) *
                sin(dLon / 2) * sin(dLon / 2)
        // c is the central angle in radians; atan2 keeps it well defined when a is 0 or 1.
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        return r * c
    }

    fun submitAttendance(context: Context, action: String, lat: Double?, lng: Double?) {
        viewModelScope.launch {
            // Loading is set before any check, so every call ends by replacing it with Success or
            // Error.
            _attendanceState.value = AttendanceState.Loading
            try {
                val apiService = RetrofitClient.getApiService(context)
                val authToken = userRepository.getAuthToken()
                
                // Without a token, no request is sent.
                if (authToken == null) {
                    _attendanceState.value = AttendanceState.Error("Session expired. Please re-login.")
                    return@launch
                }
                
                // A readable device description is sent in the deviceId field.
                val deviceProof = "${Build.MANUFACTURER} ${Build.MODEL} (Android ${Build.VERSION.RELEASE})"
                
                val req = AttendanceLogRequest(
                    action = action,
                    latitude = lat,
                    longitude = lng,
                    deviceId = deviceProof
                )

                val response = apiService.logAttendance("Bearer $authToken", req)
                // Success needs an HTTP success, a non-null body and a status of exactly
                // "success"; anything else becomes Error.
                if (response.isSuccessful && response.body() != null) {
                    val body = response.body()!!
                    if (body.status == "success") {
                        val logData = body.data
                        // Local time in the device locale, used only when the server returns no
                        // time.
                        val sdf = SimpleDateFormat("hh:mm a", Locale.getDefault())
                        val defaultTime = sdf.format(Date())
                        
                        // Any action other than CHECK_IN is handled as a check-out.
                        if (action == "CHECK_IN") {
                            val time = logData?.inTime ?: defaultTime
                            _todayCheckIn.value = time
                            // The server value wins; otherwise the point counts as On-Site within
                            // 100 m, and as Off-Site when lat or lng is null.
                            _geoStatus.value = logData?.geoStatus ?: if ((lat != null && lng != null) && calculateDistance(lat, lng) <= 100.0) "On-Site" else "Off-Site"
                            _distanceFromOffice.value = logData?.distanceMeters ?: (if (lat != null && lng != null) calculateDistance(lat, lng) else null)
                            // Reads back the flows just set, so the success state matches them.
                            _attendanceState.value = AttendanceState.Success(
                                body.message ?: "Checked in successfully",
                                action,
                                time,
                                _geoStatus.value,
                                _distanceFromOffice.value
                            )
                        } else {
                            val time = logData?.outTime ?: defaultTime
                            _todayCheckOut.value = time
                            // A check-out leaves the geo status and distance flows unchanged.
                            _attendanceState.value = AttendanceState.Success(
                                body.message ?: "Checked out successfully",
                                action,
                                time
                            )
                        }
                    } else {
                        _attendanceState.value = AttendanceState.Error(body.message ?: "Action failed")
                    }
                } else {
                    // The raw error body text is shown as the message.
                    val errorMsg = response.errorBody()?.string() ?: "Failed to log attendance"
                    _attendanceState.value = AttendanceState.Error(errorMsg)
                }
            } catch (e: Exception) {
                // Any exception, including one from building the client or reading the token, ends
                // in Error.
                _attendanceState.value = AttendanceState.Error(e.message ?: "Network error. Please try again.")
            }
        }
    }

    fun getEmployeeName(): String {
        return userRepository.getEmployeeName()
    }
}
