/*
 * Lists the dashboard building blocks as a sealed set of data-class variants, each holding only a
 * display title or label with a default, so a `when` over DashboardComponent can be checked for
 * exhaustiveness.
 */
package com.example.aldaxsfa.domain.model

/**
 * UI components that can appear on the dashboard.
 */
sealed interface DashboardComponent {
    data class KpiGrid(val title: String = "Key Metrics") : DashboardComponent
    /**
     * Its flag, true by default, marks the punch as needing precise GPS; the office variant below
     * carries an IP-or-geofence flag instead.
     */
    data class GpsPunchButton(
        val label: String = "GPS Punch-In/Out",
        val requiresPreciseGps: Boolean = true
    ) : DashboardComponent

    data class OrderTaking(val title: String = "Order Booking (POB)") : DashboardComponent
    data class DoctorChemistVisitLogs(val title: String = "Doctor / Chemist Visits") : DashboardComponent
    data class ExpenseTracking(val title: String = "Daily Expense Tracking") : DashboardComponent
    data class TargetVsAchievement(val title: String = "Target vs Achievement") : DashboardComponent

    data class TaskView(val title: String = "My Tasks") : DashboardComponent
    data class LeaveApplications(val title: String = "Leave Application Desk") : DashboardComponent
    data class SlaTracking(val title: String = "SLA & Timelines") : DashboardComponent
    data class ApprovalList(val title: String = "Pending Approvals") : DashboardComponent
    data class GeoFencedPunchButton(
        val label: String = "Office Punch-In/Out",
        val requiresIpOrGeofence: Boolean = true
    ) : DashboardComponent
}
