/*
 * Checks business rules away from the UI: daily and travel allowances from ExpenseRepository, role
 * parsing in Role.fromCode, how the user repository picks a role from stored preferences, and the
 * pending-upload count from the sfa repository. The allowance tests build ExpenseRepository with
 * two nulls and an EmployeeEntity fixture, so they need no environment. The other tests start one
 * without a logged-in user and write to the database or preferences directly.
 */
package com.example.aldaxsfa.data

import android.content.Context
import com.example.aldaxsfa.AppTestEnv
import com.example.aldaxsfa.data.local.entity.DcrEntity
import com.example.aldaxsfa.data.local.entity.EmployeeEntity
import com.example.aldaxsfa.data.local.entity.EmployeeLeaveRequestEntity
import com.example.aldaxsfa.data.local.entity.ExpenseEntity
import com.example.aldaxsfa.data.local.entity.TourPlanEntity
import com.example.aldaxsfa.data.repository.ExpenseRepository
import com.example.aldaxsfa.domain.model.Role
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataRulesTest {
    @After fun tearDown() = AppTestEnv.stop()

    /**
     * Slabs of 300, 450 and 700 for the three station types, and 2.5 per km.
     */
    private val employee = EmployeeEntity(101, "Ravi Kumar", "TBM", hqDaSlab = 300.0, exHqDaSlab = 450.0, osDaSlab = 700.0, taRatePerKm = 2.5)

    @Test
    fun dailyAllowanceFollowsStationSlab() {
        val expenses = ExpenseRepository(null, null)
        // The station code matches regardless of case ("ex-hq"), and a type with no slab, such as
        // Office, gives 0.0.
        assertEquals(listOf(300.0, 450.0, 700.0, 0.0),
            listOf("HQ", "ex-hq", "OS", "Office").map { expenses.calculateDa(it, employee) })
    }

    @Test
    fun travelAllowanceIsDistanceTimesRate() {
        val expenses = ExpenseRepository(null, null)
        // (150 − 120) km × 2.5 = 75.0. An end reading at or below the start gives 0.0, not a
        // negative amount.
        assertEquals(75.0, expenses.calculateTa(120.0, 150.0, employee), 1e-9)
        assertEquals(0.0, expenses.calculateTa(150.0, 120.0, employee), 1e-9)
        assertEquals(0.0, expenses.calculateTa(150.0, 150.0, employee), 1e-9)
    }

    @Test
    fun roleFromCodeMatchesCodesAliasesAndKeywords() {
        val cases = mapOf(
            " tbm " to Role.TBM, "ZBM" to Role.ZBM, "Admin" to Role.ADMIN_OWNER, "House Keeping" to Role.HOUSE_KEEPING,
            "Office Employee" to Role.EXECUTIVE, "senior manager" to Role.SENIOR_MANAGER,
            "Field Manager" to Role.TBM, "Filed Agent" to Role.TBM, "Admin Manager" to Role.ADMIN_OWNER,
            "Sales Mgr" to Role.MANAGER, "" to Role.EXECUTIVE, "Accountant" to Role.EXECUTIVE
        )
        // The quoted code is the failure message, so a failing case names itself.
        cases.forEach { (code, role) -> assertEquals("'$code'", role, Role.fromCode(code)) }
    }

    @Test
    fun userRoleIsTheEmploymentTypeUnlessTheNameIsTheAdministrators() {
        AppTestEnv.start(user = null)
        val prefs = AppTestEnv.app.getSharedPreferences("sfa_prefs", Context.MODE_PRIVATE)
        fun roleOf(name: String): Role {
            // commit writes synchronously, so getUserRole reads the new name.
            prefs.edit().putString("employee_name", name).putString("employment_type", "TBM").commit()
            return AppTestEnv.app.userRepository.getUserRole()
        }
        // An employment type of TBM gives TBM, but the administrator name overrides it to
        // ADMIN_OWNER.
        assertEquals(listOf(Role.TBM, Role.ADMIN_OWNER), listOf(roleOf("Padmini Iyer"), roleOf("System Administrator")))
    }

    @Test
    fun pendingCountSumsUnsyncedDcrsTourPlansAndExpenses() = runBlocking {
        AppTestEnv.start(user = null)
        val db = AppTestEnv.app.database
        val repo = AppTestEnv.app.sfaRepository
        val dcr = DcrEntity(dcrDate = "2026-04-06", deviation = false, territoryId = 1, territoryPatchId = 1, jointWorkManagerIds = "",
            checkedInLat = null, checkedInLng = null, checkInTime = "10:00", detailingBrandIds = "", dcrType = "Office", targetPersonId = 0)
        // insert returns the new row's id, which is used below to mark only that row as synced.
        val first = db.dcrDao().insert(dcr)
        db.dcrDao().insert(dcr)
        db.dcrDao().insert(dcr.copy(isSynced = true))
        db.metadataDao().insertTourPlans(listOf(TourPlanEntity(planDate = "2026-04-20", territoryId = 1, territoryName = "T", patchId = 1, patchName = "P", remarks = null)))
        db.expenseDao().insert(ExpenseEntity(workingDate = "2026-04-06", workStationType = "HQ", daAmount = 300.0, startKm = 0.0, endKm = 0.0,
            taAmount = 0.0, otherExpenses = 0.0, otherReason = null, receiptLocalUri = null))
        db.employeeLeaveRequestDao().insertLeaveRequest(EmployeeLeaveRequestEntity(leaveType = "Casual Leave", startDate = "2026-05-04", endDate = "2026-05-04", reason = "Errand"))
        // Two unsynced DCRs, one tour plan and one expense make 4; the synced DCR and the leave
        // request add nothing.
        assertEquals(4, repo.getTotalUnsyncedCountFlow().first())

        db.dcrDao().markSynced(listOf(first))
        // Syncing one DCR leaves 3.
        assertEquals(3, repo.getTotalUnsyncedCountFlow().first())
    }
}
