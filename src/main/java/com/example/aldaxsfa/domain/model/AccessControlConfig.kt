package com.example.aldaxsfa.domain.model

/**
 * Maps each role to what it may open. Field-force roles get the SFA suite and GPS attendance,
 * office roles get office attendance and the HR suite, and ADMIN_OWNER gets everything.
 */
object AccessControlConfig {

    fun getPermissions(role: Role): RolePermissions {
        val admin = role == Role.ADMIN_OWNER
        val field = role.isFieldForce || admin
        val office = !role.isFieldForce || admin
        return RolePermissions(
            canAccessGpsAttendance = field,
            canAccessOfficeAttendance = office,
            canAccessTerritoryMaster = field,
            canAccessKOLDoctorChemist = field,
            canAccessDCR = field,
            canAccessCoverage = field,
            canAccessTPandVM = field,
            canAccessFieldForceExpenses = field,
            canAccessPOBTracker = field,
            canAccessPOBTargetSheet = field,
            canAccessLeaveApplication = true,
            canAccessMasterEDetailing = field,
            canAccessPromoMaterials = field,
            canAccessEmployeeMaster = office,
            canAccessEmployeeOnboard = office,
            canAccessEmployeeExit = office,
            canAccessPayroll = office,
            canAccessPayslipAndForm16 = office,
            canAccessLTAManagement = office,
            canAccessLeaveManagement = office,
            canAccessAttendanceLogs = office
        )
    }
}
