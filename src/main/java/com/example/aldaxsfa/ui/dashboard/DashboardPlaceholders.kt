/*
 * Draws one Material card for each dashboard widget kind, all built on the same private
 * DashboardCard frame: a bold title in corporateBlue above a padded column of content. The simple
 * widgets go through ActionCard (a description plus one navigation button) or NoticeCard (one
 * fixed notice line). The KPI, target and visit-log cards fill DashboardCard directly. The three
 * colours are never chosen here; every card receives them from its caller, so one screen can theme
 * all cards at once. No card holds state; clicks go straight to the navigation callback passed in.
 */
package com.example.aldaxsfa.ui.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.aldaxsfa.domain.model.DashboardComponent
import com.example.aldaxsfa.ui.components.ExecutiveGaugeChart

// The dashboard cards, one per DashboardComponent type (see DashboardScreenBody).

@Composable
private fun DashboardCard(
    title: String,
    corporateBlue: Color,
    cardBgColor: Color,
    content: @Composable ColumnScope.() -> Unit
) {
    // Full width with 16 dp corners; only the container colour comes from the caller, so the title
    // and content colours have to be passed separately.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = cardBgColor)
    ) {
        // The 8 dp spacing applies between the title and every child that content adds, so callers
        // add no spacers of their own.
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(title, color = corporateBlue, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            // The content lambda runs with the Column's ColumnScope as receiver, so callers can
            // use column modifiers such as weight or align.
            content()
        }
    }
}

@Composable
private fun CardButton(text: String, corporateBlue: Color, onClick: () -> Unit) {
    // The button is filled with the same corporateBlue as the card title, so each card's title and
    // button always share one colour.
    Button(onClick = onClick, colors = ButtonDefaults.buttonColors(containerColor = corporateBlue)) {
        Text(text, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * A card with a one-line description and a single button.
 */
@Composable
private fun ActionCard(
    title: String,
    description: String,
    buttonText: String,
    onClick: () -> Unit,
    corporateBlue: Color,
    cardBgColor: Color,
    textLight: Color
) {
    // The description and button stack under the title with DashboardCard's 8 dp gaps.
    DashboardCard(title, corporateBlue, cardBgColor) {
        Text(description, color = textLight, fontSize = 12.sp)
        CardButton(buttonText, corporateBlue, onClick)
    }
}

/**
 * A card with a single dimmed notice line.
 */
@Composable
private fun NoticeCard(title: String, notice: String, corporateBlue: Color, cardBgColor: Color) {
    DashboardCard(title, corporateBlue, cardBgColor) {
        // The notice uses the title colour at 70% alpha rather than textLight, which is why
        // NoticeCard takes no textLight parameter.
        Text(notice, color = corporateBlue.copy(alpha = 0.7f), fontSize = 12.sp)
    }
}

@Composable
private fun KpiStat(value: String, label: String, corporateBlue: Color, textLight: Color) {
    Column {
        // The figure is drawn larger and heavier than the label under it, so the number stands
        // out.
        Text(value, color = corporateBlue, fontSize = 20.sp, fontWeight = FontWeight.Black)
        Text(label, color = textLight, fontSize = 11.sp)
    }
}

/**
 * GPS and office punch cards both open the same attendance screen; only their description and
 * button text differ.
 */
@Composable
internal fun GpsPunchButtonPlaceholder(
    comp: DashboardComponent.GpsPunchButton,
    onNavigateToAttendance: () -> Unit,
    corporateBlue: Color,
    cardBgColor: Color,
    textLight: Color
) {
    // The flag only switches the description text. Both branches navigate the same way.
    ActionCard(
        comp.label,
        if (comp.requiresPreciseGps) "Punch in and out with a precise GPS geo-tag" else "Punch in and out",
        "Open GPS Punch", onNavigateToAttendance, corporateBlue, cardBgColor, textLight
    )
}

@Composable
internal fun GeoFencedPunchButtonPlaceholder(
    comp: DashboardComponent.GeoFencedPunchButton,
    onNavigateToAttendance: () -> Unit,
    corporateBlue: Color,
    cardBgColor: Color,
    textLight: Color
) {
    // As with the GPS card, requiresIpOrGeofence changes only the wording, not where the button
    // leads.
    ActionCard(
        comp.label,
        if (comp.requiresIpOrGeofence) "Punch in and out at the office (IP / geofence check)" else "Punch in and out at the office",
        "Open Office Punch", onNavigateToAttendance, corporateBlue, cardBgColor, textLight
    )
}

@Composable
internal fun KpiGridPlaceholder(
    comp: DashboardComponent.KpiGrid,
    unsyncedCount: Int,
    tenantId: Int,
    corporateBlue: Color,
    cardBgColor: Color,
    textLight: Color
) {
    // The card has two fixed figures only. The component supplies just the title, and both values
    // come from the caller.
    DashboardCard(comp.title, corporateBlue, cardBgColor) {
        Row(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
            // Both integers are turned into text unformatted, so 1234 shows as "1234" with no
            // grouping.
            KpiStat("$unsyncedCount", "Pending Records", corporateBlue, textLight)
            KpiStat("$tenantId", "Tenant", corporateBlue, textLight)
        }
    }
}

/**
 * pobAchievement is already a percentage (0-100) of pobTarget.
 */
@Composable
internal fun TargetVsAchievementPlaceholder(
    component: DashboardComponent.TargetVsAchievement,
    corporateBlue: Color,
    cardBgColor: Color,
    pobAchievement: Double,
    pobTarget: Double,
    totalDoctors: Int,
    coveredDoctors: Int,
    totalChemists: Int,
    coveredChemists: Int,
    doctorProgress: Float,
    chemistProgress: Float
) {
    DashboardCard(component.title, corporateBlue, cardBgColor) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // The percentage is divided by 100 into a fraction for the gauge, e.g. 62.5 becomes
            // 0.625f. It is not clamped here, so 120.0 reaches the gauge as 1.2f.
            ExecutiveGaugeChart(percentage = (pobAchievement / 100.0).toFloat(), title = "POB")
            Column {
                Text("POB Achievement", color = corporateBlue, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                // With pobAchievement 62.5 and pobTarget 150000.75 this shows "62.5% of ₹150000";
                // toLong drops the fraction. String.format uses the default locale, so the decimal
                // separator can differ by device.
                Text("${"%.1f".format(pobAchievement)}% of ₹${pobTarget.toLong()}", color = corporateBlue, fontSize = 12.sp)
            }
        }
        // The counts and the progress below are separate parameters. The bar is not computed from
        // covered / total here, so the caller must keep them consistent.
        Text("Doctor Coverage: $coveredDoctors / $totalDoctors", color = corporateBlue, fontSize = 12.sp)
        LinearProgressIndicator(progress = DocProgressSupplier(doctorProgress), modifier = Modifier.fillMaxWidth())
        Text("Chemist Coverage: $coveredChemists / $totalChemists", color = corporateBlue, fontSize = 12.sp)
        LinearProgressIndicator(progress = ChemProgressSupplier(chemistProgress), modifier = Modifier.fillMaxWidth())
    }
}

@Composable
internal fun DoctorChemistVisitLogsPlaceholder(
    comp: DashboardComponent.DoctorChemistVisitLogs,
    onNavigateToDoctor: () -> Unit,
    onNavigateToChemist: () -> Unit,
    corporateBlue: Color,
    cardBgColor: Color,
    textLight: Color
) {
    DashboardCard(comp.title, corporateBlue, cardBgColor) {
        Text("Doctor and chemist masters", color = textLight, fontSize = 12.sp)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Two buttons share one row, each opening its own list, unlike the single-button
            // ActionCard.
            CardButton("Doctor List", corporateBlue, onNavigateToDoctor)
            CardButton("Chemist List", corporateBlue, onNavigateToChemist)
        }
    }
}

@Composable
internal fun OrderTakingPlaceholder(
    comp: DashboardComponent.OrderTaking,
    onNavigateToPob: () -> Unit,
    corporateBlue: Color,
    cardBgColor: Color,
    textLight: Color
) {
    // comp supplies only the title; the description and button label are fixed text.
    ActionCard(
        comp.title, "Book chemist orders (POB)",
        "Book Order", onNavigateToPob, corporateBlue, cardBgColor, textLight
    )
}

@Composable
internal fun ExpenseTrackingPlaceholder(
    comp: DashboardComponent.ExpenseTracking,
    onNavigateToExpenses: () -> Unit,
    corporateBlue: Color,
    cardBgColor: Color,
    textLight: Color
) {
    // Same pattern as the order card: fixed wording, comp gives the title.
    ActionCard(
        comp.title, "Claim daily allowance and travel",
        "Claim Expense", onNavigateToExpenses, corporateBlue, cardBgColor, textLight
    )
}

@Composable
internal fun TaskViewPlaceholder(
    comp: DashboardComponent.TaskView,
    corporateBlue: Color,
    cardBgColor: Color
) {
    // The notice is constant text. No task data reaches this card.
    NoticeCard(comp.title, "No open tasks", corporateBlue, cardBgColor)
}

@Composable
internal fun SlaTrackingPlaceholder(
    comp: DashboardComponent.SlaTracking,
    corporateBlue: Color,
    cardBgColor: Color
) {
    // Also a constant notice; nothing here reads SLA data.
    NoticeCard(comp.title, "No SLA breaches", corporateBlue, cardBgColor)
}

@Composable
internal fun LeaveApplicationsPlaceholder(
    comp: DashboardComponent.LeaveApplications,
    onNavigateToLeave: () -> Unit,
    corporateBlue: Color,
    cardBgColor: Color,
    textLight: Color
) {
    // A fixed description and label, with navigation to the leave screen.
    ActionCard(
        comp.title, "Apply for leave and track your requests",
        "Apply Leave", onNavigateToLeave, corporateBlue, cardBgColor, textLight
    )
}

@Composable
internal fun ApprovalListPlaceholder(
    comp: DashboardComponent.ApprovalList,
    corporateBlue: Color,
    cardBgColor: Color,
    textLight: Color,
    onNavigateToCrmApprovals: () -> Unit
) {
    // The callback is the last parameter here, unlike the other placeholders, but it is forwarded
    // to ActionCard in the usual position.
    ActionCard(
        comp.title, "Doctor and chemist registrations waiting for review",
        "Review Approvals", onNavigateToCrmApprovals, corporateBlue, cardBgColor, textLight
    )
}
