/*
 * Draws the dashboard screen body: a header row with the employee's name, code and role beside a
 * tappable sync chip, then one card for each dashboard component in list order. The class is built
 * once with the view model, colours, three `State` holders and navigation callbacks, and `invoke`
 * is then called as a composable with the surrounding scaffold's padding. The states are read
 * inside `invoke`, so a change to the role, the pending count or the component list recomposes the
 * whole body. Each component subtype is passed to a matching placeholder composable, and only the
 * target card collects extra view-model flows.
 */
package com.example.aldaxsfa.ui.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.aldaxsfa.domain.model.DashboardComponent
import com.example.aldaxsfa.domain.model.Role

/**
 * Scaffold content of the dashboard: a header with the employee details and sync status,
 * followed by the configured dashboard components.
 */
internal class DashboardScreenBody(
    private val viewModel: DashboardViewModel,
    private val corporateBlue: Color,
    private val textLight: Color,
    private val userRoleState: State<Role>,
    private val unsyncedCountState: State<Int>,
    private val componentsState: State<List<DashboardComponent>>,
    private val onNavigateToAttendance: () -> Unit,
    private val cardBgColor: Color,
    private val onNavigateToDoctor: () -> Unit,
    private val onNavigateToChemist: () -> Unit,
    private val onNavigateToPob: () -> Unit,
    private val onNavigateToExpenses: () -> Unit,
    private val onNavigateToLeave: () -> Unit,
    private val onNavigateToCrmApprovals: () -> Unit
) {
    /**
     * Declared as an `operator` so a caller can write `body(paddingValues)` as if the instance
     * were a composable function.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The delegated reads happen inside composition rather than in the constructor, which is
        // what subscribes this composable to later changes in each `State`.
        val userRole by userRoleState
        val unsyncedCount by unsyncedCountState
        val components by componentsState

        // Padding comes before `background`, so the white fill covers only the area inside the
        // scaffold insets.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(Color.White)
        ) {
            // `verticalScroll` is applied before the 16dp padding, so that padding belongs to the
            // scrolled content and moves with it. `spacedBy` puts 16dp between the header and each
            // component card.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Top Bar
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Account Name Details
                    Column(modifier = Modifier.weight(1f)) {
                        // The name is fetched from the view model each time this composable runs,
                        // and is not taken from one of the observed states.
                        Text(
                            text = viewModel.getEmployeeName(),
                            color = corporateBlue,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.ExtraBold
                        )
                        // Adds a 2dp gap between the name and the code line.
                        Spacer(modifier = Modifier.height(2.dp))
                        // For an employee id of 42, the line reads "Code: EMP-42 • " followed by
                        // the role's `displayName`.
                        Text(
                            text = "Code: EMP-${viewModel.getEmployeeId()} • ${userRole.displayName}",
                            color = textLight,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }

                    // Custom Sync Status indicator
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(12.dp))
                            .background(if (unsyncedCount > 0) Color(0xFFFEF2F2) else Color(0xFFF0FDF4))
                            .clickable { viewModel.triggerDataSync() }
                            .padding(horizontal = 12.dp, vertical = 6.dp)
                            .border(1.dp, if (unsyncedCount > 0) Color(0xFFFCA5A5) else Color(0xFF86EFAC), RoundedCornerShape(12.dp)),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // In the chip, `clickable` sits before `padding`, so the whole chip,
                        // padding included, starts `triggerDataSync` when tapped. Any count above
                        // zero picks the refresh icon and the red palette. A count of zero or
                        // below picks the check icon and the green palette.
                        Icon(
                            imageVector = if (unsyncedCount > 0) Icons.Default.Refresh else Icons.Default.CheckCircle,
                            contentDescription = "Sync",
                            modifier = Modifier.size(16.dp),
                            tint = if (unsyncedCount > 0) Color(0xFFEF4444) else Color(0xFF22C55E)
                        )
                        // A count of 3 gives "3 Pending" in dark red, and a count of 0 gives
                        // "Synced" in dark green.
                        Text(
                            text = if (unsyncedCount > 0) "$unsyncedCount Pending" else "Synced",
                            color = if (unsyncedCount > 0) Color(0xFFB91C1C) else Color(0xFF15803D),
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }

                // Render components dynamically in list order
                for (comp in components) {
                    // Each entry in the list is drawn in turn, so an empty list shows only the
                    // header and a repeated entry produces a second card. A subtype with no branch
                    // here falls to `else` and draws nothing.
                    when (comp) {
                        is DashboardComponent.GpsPunchButton -> {
                            // The GPS punch card and the geo-fenced punch card both open
                            // attendance through the same callback.
                            GpsPunchButtonPlaceholder(comp, onNavigateToAttendance, corporateBlue, cardBgColor, textLight)
                        }
                        is DashboardComponent.GeoFencedPunchButton -> {
                            // Takes the same arguments as the GPS card and differs only in the
                            // placeholder that draws it.
                            GeoFencedPunchButtonPlaceholder(comp, onNavigateToAttendance, corporateBlue, cardBgColor, textLight)
                        }
                        is DashboardComponent.KpiGrid -> {
                            // The KPI grid gets the same `unsyncedCount` the sync chip shows, plus
                            // the tenant id read from the view model.
                            KpiGridPlaceholder(comp, unsyncedCount, viewModel.getTenantId(), corporateBlue, cardBgColor, textLight)
                        }
                        is DashboardComponent.TargetVsAchievement -> {
                            // These seven `collectAsState` calls run only inside this branch. The
                            // flows are therefore collected only while the list holds a
                            // `TargetVsAchievement` entry, and collection stops once that entry
                            // leaves composition.
                            val pobAchievement by viewModel.pobAchievement.collectAsState()
                            val totalDoctors by viewModel.totalDoctorsCount.collectAsState()
                            val coveredDoctors by viewModel.coveredDoctorsCount.collectAsState()
                            val totalChemists by viewModel.totalChemistsCount.collectAsState()
                            val coveredChemists by viewModel.coveredChemistsCount.collectAsState()
                            // The two coverage ratios come ready-made from the view model and are
                            // passed alongside the raw covered and total counts they relate to.
                            val doctorProgress by viewModel.doctorCoverageRatio.collectAsState()
                            val chemistProgress by viewModel.chemistCoverageRatio.collectAsState()

                            // The POB target is a fixed 120000.0 here, the same target that
                            // SfaRepository.getPobAchievementFlow turns sales into a percentage of.
                            TargetVsAchievementPlaceholder(
                                component = comp,
                                corporateBlue = corporateBlue,
                                cardBgColor = cardBgColor,
                                pobAchievement = pobAchievement,
                                pobTarget = 120000.0,
                                totalDoctors = totalDoctors,
                                coveredDoctors = coveredDoctors,
                                totalChemists = totalChemists,
                                coveredChemists = coveredChemists,
                                doctorProgress = doctorProgress,
                                chemistProgress = chemistProgress
                            )
                        }
                        is DashboardComponent.DoctorChemistVisitLogs -> {
                            // The visit-log card takes two callbacks, one for doctor visits and
                            // one for chemist visits.
                            DoctorChemistVisitLogsPlaceholder(comp, onNavigateToDoctor, onNavigateToChemist, corporateBlue, cardBgColor, textLight)
                        }
                        is DashboardComponent.OrderTaking -> {
                            // Order taking goes to the POB screen through `onNavigateToPob`.
                            OrderTakingPlaceholder(comp, onNavigateToPob, corporateBlue, cardBgColor, textLight)
                        }
                        is DashboardComponent.ExpenseTracking -> {
                            // The expense card opens the expense screen through its own callback.
                            ExpenseTrackingPlaceholder(comp, onNavigateToExpenses, corporateBlue, cardBgColor, textLight)
                        }
                        is DashboardComponent.TaskView -> {
                            // Task and SLA cards get no navigation callback and no `textLight`,
                            // only the two card colours.
                            TaskViewPlaceholder(comp, corporateBlue, cardBgColor)
                        }
                        is DashboardComponent.SlaTracking -> {
                            // Same argument shape as the task card.
                            SlaTrackingPlaceholder(comp, corporateBlue, cardBgColor)
                        }
                        is DashboardComponent.LeaveApplications -> {
                            // The leave card opens leave applications through `onNavigateToLeave`.
                            LeaveApplicationsPlaceholder(comp, onNavigateToLeave, corporateBlue, cardBgColor, textLight)
                        }
                        is DashboardComponent.ApprovalList -> {
                            // Unlike the other callback-taking cards, this one passes its callback
                            // last, after the colours.
                            ApprovalListPlaceholder(comp, corporateBlue, cardBgColor, textLight, onNavigateToCrmApprovals)
                        }
                        else -> {
                            // Unknown
                        }
                    }
                }
            }
        }
    }
}
