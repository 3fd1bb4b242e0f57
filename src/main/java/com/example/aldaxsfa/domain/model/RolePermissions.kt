package com.example.aldaxsfa.domain.model

// =========================================================
// ROLE DOMAIN MODEL
// =========================================================
data class RolePermissions(
    val canAccessGpsAttendance: Boolean,
    val canAccessOfficeAttendance: Boolean,
    val canAccessTerritoryMaster: Boolean,
    val canAccessKOLDoctorChemist: Boolean,
    val canAccessDCR: Boolean,
    val canAccessCoverage: Boolean,
    val canAccessTPandVM: Boolean,

    val canAccessFieldForceExpenses: Boolean,
    val canAccessPOBTracker: Boolean,
    val canAccessPOBTargetSheet: Boolean,
    val canAccessLeaveApplication: Boolean,
    val canAccessMasterEDetailing: Boolean,
    val canAccessPromoMaterials: Boolean,

    val canAccessEmployeeMaster: Boolean,
    val canAccessEmployeeOnboard: Boolean,
    val canAccessEmployeeExit: Boolean,
    val canAccessPayroll: Boolean,
    val canAccessPayslipAndForm16: Boolean,
    val canAccessLTAManagement: Boolean,
    val canAccessLeaveManagement: Boolean,
    val canAccessAttendanceLogs: Boolean
)
