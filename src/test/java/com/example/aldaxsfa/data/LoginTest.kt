/*
 * Calls UserRepository.login against the stub server. A refusal must leave no session, while a
 * success must store the token, host, tenant, financial year, role and employee record.
 */
package com.example.aldaxsfa.data

import android.content.Context
import com.example.aldaxsfa.AppTestEnv
import com.example.aldaxsfa.data.local.entity.EmployeeEntity
import com.example.aldaxsfa.domain.model.Role
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @After fun tearDown() = AppTestEnv.stop()

    @Test
    fun loginStoresSessionAndEmployee() = runBlocking {
        val server = AppTestEnv.start(user = null)
        val users = AppTestEnv.app.userRepository

        val refused = users.login(server.baseUrl, "tbm", "wrong", 1, "2026-27")
        // A refused login comes back as a failed Result that carries the server's message.
        assertEquals("Invalid username or password", refused.exceptionOrNull()?.message)
        assertFalse(users.isLoggedIn())

        val auth = users.login(server.baseUrl, "tbm", "tbm123", 1, "2026-27").getOrThrow()
        val prefs = AppTestEnv.app.getSharedPreferences("sfa_prefs", Context.MODE_PRIVATE)
        assertTrue(users.isLoggedIn())
        assertEquals(auth.accessToken, prefs.getString("access_token", null))
        assertEquals(server.baseUrl, prefs.getString("vps_host", null))
        assertEquals(listOf(101, "Ravi Kumar", 1, "2026-27", Role.TBM),
            listOf(users.getEmployeeId(), users.getEmployeeName(), users.getTenantId(), users.getFinancialYear(), users.getUserRole()))
        // The stored employee is the one the server sent: slabs of 300, 450 and 700, and a TA rate
        // of 3.5 per km.
        assertEquals(EmployeeEntity(101, "Ravi Kumar", "TBM", 300.0, 450.0, 700.0, 3.5), users.getEmployee())
    }
}
