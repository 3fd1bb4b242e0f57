/*
 * Keeps the signed-in session: login sends credentials to the given host and, on success, writes
 * tokens and employee details to the private sfa_prefs store and the employee row to the local
 * database. The getters read those preference keys back with fixed defaults, so they return
 * placeholders until a login has succeeded. getUserRole combines the stored name and employment
 * type, and logout clears most keys and lowers the logged-in flag.
 */
package com.example.aldaxsfa.data.repository

import android.content.Context
import android.content.SharedPreferences
import com.example.aldaxsfa.data.local.SfaDatabase
import com.example.aldaxsfa.data.local.entity.EmployeeEntity
import com.example.aldaxsfa.data.remote.RetrofitClient
import com.example.aldaxsfa.data.remote.dto.AuthRequest
import com.example.aldaxsfa.data.remote.dto.AuthResponse
import com.example.aldaxsfa.domain.model.Role
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserRepository(
    private val context: Context,
    private val database: SfaDatabase
) {
    /**
     * Login, the getters and logout all share this one app-private preferences file.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("sfa_prefs", Context.MODE_PRIVATE)

    suspend fun login(
        host: String,
        username: String,
        password: String,
        tenantId: Int,
        fy: String
    ): Result<AuthResponse> = withContext(Dispatchers.IO) {
        // Any Exception thrown inside the block, including network errors, becomes a failed
        // Result, so callers read the outcome instead of catching.
        try {
            // First update RetrofitClient with dynamic host
            RetrofitClient.updateHost(context, host)

            // Perform authentication request
            val apiService = RetrofitClient.getApiService(context)
            val request = AuthRequest(username, password, tenantId, fy)

            val response = apiService.login(request)
            // Needs both a 2xx status and a non-null body; a successful status with an empty body
            // goes to the failure branch.
            if (response.isSuccessful && response.body() != null) {
                val authRes = response.body()!!
                
                // Save session details to shared preferences
                prefs.edit().apply {
                    putString("access_token", authRes.accessToken)
                    putString("refresh_token", authRes.refreshToken)
                    putInt("tenant_id", tenantId)
                    putString("fy", fy)
                    putString("employee_name", authRes.employeeName)
                    putInt("employee_id", authRes.employeeId)
                    putString("employment_type", authRes.employmentType)
                    putBoolean("is_logged_in", true)
                    apply()
                }

                // Store employee details in the local database
                val entity = EmployeeEntity(
                    authRes.employeeId,
                    authRes.employeeName,
                    authRes.employmentType,
                    authRes.hqDaSlab,
                    authRes.exHqDaSlab,
                    authRes.osDaSlab,
                    authRes.taRatePerKm
                )
                // This runs after the preferences are written, so if the insert throws, the catch
                // returns failure while the session keys just saved stay in place.
                database.metadataDao().insertEmployee(entity)

                Result.success(authRes)
            } else {
                // The server's error text becomes the exception message; with no error body,
                // "Login failed" is used.
                val errorBody = response.errorBody()?.string() ?: "Login failed"
                Result.failure(Exception(errorBody))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    fun isLoggedIn(): Boolean {
        return prefs.getBoolean("is_logged_in", false)
    }

    fun getAuthToken(): String? {
        return prefs.getString("access_token", null)
    }

    fun getTenantId(): Int {
        return prefs.getInt("tenant_id", 0)
    }

    fun getFinancialYear(): String {
        return prefs.getString("fy", "") ?: ""
    }

    fun getEmployeeName(): String {
        return prefs.getString("employee_name", "Field Agent") ?: "Field Agent"
    }

    fun getEmployeeId(): Int {
        return prefs.getInt("employee_id", 1)
    }

    fun getEmploymentType(): String {
        return prefs.getString("employment_type", "Office Employee") ?: "Office Employee"
    }

    fun getUserRole(): Role {
        val name = getEmployeeName().uppercase()
        // The name is uppercased first, so "admin" or "System Administrator" also give
        // ADMIN_OWNER; any other name, including the "Field Agent" default, falls back to the
        // stored employment type.
        return if (name == "ADMIN" || name == "SYSTEM ADMINISTRATOR") {
            Role.ADMIN_OWNER
        } else {
            Role.fromCode(getEmploymentType())
        }
    }

    suspend fun getEmployee(): EmployeeEntity? = withContext(Dispatchers.IO) {
        database.metadataDao().getEmployee()
    }

    /**
     * Keeps "fy" and the employee row in the database; the flag is set to false rather than
     * removed.
     */
    fun logout() {
        prefs.edit().apply {
            remove("access_token")
            remove("refresh_token")
            remove("employment_type")
            remove("employee_name")
            remove("employee_id")
            remove("tenant_id")
            putBoolean("is_logged_in", false)
            apply()
        }
    }
}
