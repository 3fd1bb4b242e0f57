/*
 * Defines the pieces the dashboard drawer is built from: text labels, tinted icons, a suite expand
 * arrow, click handlers and the two suite sub-lists. Each label and icon factory wraps fixed text
 * or an icon in a DrawerLabel or DrawerIcon, whose invoke draws it during composition. Navigation
 * handlers are DrawerNavigateClick objects, which are plain () -> Unit values, so they can be
 * passed straight to an onClick parameter, and they launch their work in the given coroutine
 * scope. The suite lists read the shared permissions State while composing, so a change to the
 * permissions rebuilds them.
 */
package com.example.aldaxsfa.ui.dashboard

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.automirrored.filled.Assignment
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.CloudSync
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.Fingerprint
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.LocalHospital
import androidx.compose.material.icons.filled.LocalPharmacy
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.filled.Slideshow
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material.icons.filled.Work
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.aldaxsfa.domain.model.RolePermissions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Labels, icons, badges, click handlers and suite lists of the drawer built by DashboardDrawerContent.

private val logoutRed = Color(0xFFDC2626)

/**
 * A drawer entry's label.
 */
internal class DrawerLabel(private val text: String, private val color: Color) {
    // Every top-level entry uses the same 14sp SemiBold style. Only the text and colour vary
    // between entries.
    @Composable
    fun invoke() { Text(text, color = color, fontSize = 14.sp, fontWeight = FontWeight.SemiBold) }
}

/**
 * A drawer entry's icon.
 */
internal class DrawerIcon(private val imageVector: ImageVector, private val tint: Color) {
    /**
     * With a null contentDescription, the label is the only spoken name for the entry. Every
     * top-level icon is drawn at 22dp.
     */
    @Composable
    fun invoke() { Icon(imageVector, contentDescription = null, modifier = Modifier.size(22.dp), tint = tint) }
}

/**
 * Each call builds a new label object that holds only the text and colour. The colour comes from
 * the caller rather than being stored here.
 */
internal fun dashboardEntryLabel(corporateBlue: Color) = DrawerLabel("Dashboard", corporateBlue)
internal fun profileEntryLabel(corporateBlue: Color) = DrawerLabel("Profile", corporateBlue)
internal fun attendanceEntryLabel(corporateBlue: Color) = DrawerLabel("Attendance", corporateBlue)
internal fun leaveEntryLabel(corporateBlue: Color) = DrawerLabel("Leave", corporateBlue)
internal fun sfaSuiteLabel(corporateBlue: Color) = DrawerLabel("SFA Suite", corporateBlue)
internal fun hrSuiteLabel(corporateBlue: Color) = DrawerLabel("HR Suite", corporateBlue)
internal fun syncMasterDataEntryLabel(corporateBlue: Color) = DrawerLabel("Sync Master Data", corporateBlue)
/**
 * Logout takes no colour parameter. Its label and its icon both use the file-level logoutRed, so
 * they match each other whatever theme colour the caller passes.
 */
internal fun logoutEntryLabel() = DrawerLabel("Logout", logoutRed)

internal fun sfaSuiteIcon(corporateBlue: Color) = DrawerIcon(Icons.Default.Work, corporateBlue)
internal fun hrSuiteIcon(corporateBlue: Color) = DrawerIcon(Icons.Default.Groups, corporateBlue)
internal fun dashboardEntryIcon(corporateBlue: Color) = DrawerIcon(Icons.Default.Dashboard, corporateBlue)
internal fun profileEntryIcon(corporateBlue: Color) = DrawerIcon(Icons.Default.Person, corporateBlue)
internal fun attendanceEntryIcon(corporateBlue: Color) = DrawerIcon(Icons.Default.Fingerprint, corporateBlue)
internal fun leaveEntryIcon(corporateBlue: Color) = DrawerIcon(Icons.Default.DateRange, corporateBlue)
internal fun syncMasterDataEntryIcon(corporateBlue: Color) = DrawerIcon(Icons.Default.CloudSync, corporateBlue)
internal fun logoutEntryIcon() = DrawerIcon(Icons.AutoMirrored.Filled.ExitToApp, logoutRed)

/**
 * A suite header's badge: the arrow shows whether the suite is expanded.
 */
internal class SuiteExpandBadge(
    private val corporateBlue: Color,
    private val isSuiteExpanded: MutableState<Boolean>
) {
    @Composable
    fun invoke() {
        // Reading isSuiteExpanded.value here subscribes the badge to the flag, so toggling the
        // suite recomposes it and swaps the arrow. It shows ExpandLess when the suite is expanded
        // and ExpandMore when it is collapsed.
        DrawerIcon(if (isSuiteExpanded.value) Icons.Default.ExpandLess else Icons.Default.ExpandMore, corporateBlue).invoke()
    }
}

/**
 * Both aliases name the same class. The SFA and HR badges differ only in the MutableState each
 * instance holds.
 */
internal typealias SfaSuiteBadge = SuiteExpandBadge
internal typealias HrSuiteBadge = SuiteExpandBadge

// Dashboard is the current screen, so its entry only closes the drawer.
internal fun dashboardEntryClick(scope: CoroutineScope, drawerState: DrawerState) = DrawerNavigateClick(scope, drawerState) {}

/**
 * Closes the drawer, then opens the screen behind onClick.
 */
internal open class DrawerNavigateClick(
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // launch returns at once, so the click itself does not wait for the drawer. The work runs
        // later in scope, and if scope has already been cancelled, the body never runs.
        scope.launch { closeDrawerAndClick(drawerState, onClick) }
    }
}

/**
 * These subclasses only fix which callback reaches the base constructor and add no behaviour.
 * DrawerNavigateClick(scope, drawerState, onNavigateToProfile) would behave the same.
 */
internal class ProfileEntryClick(scope: CoroutineScope, drawerState: DrawerState, onNavigateToProfile: () -> Unit) :
    DrawerNavigateClick(scope, drawerState, onNavigateToProfile)

internal class AttendanceEntryClick(scope: CoroutineScope, drawerState: DrawerState, onNavigateToAttendance: () -> Unit) :
    DrawerNavigateClick(scope, drawerState, onNavigateToAttendance)

internal class LeaveEntryClick(scope: CoroutineScope, drawerState: DrawerState, onNavigateToLeave: () -> Unit) :
    DrawerNavigateClick(scope, drawerState, onNavigateToLeave)

// Master data refresh on demand; its result shows in the dashboard's sync dialog.
internal class SyncMasterDataClick(scope: CoroutineScope, drawerState: DrawerState, viewModel: DashboardViewModel) :
    DrawerNavigateClick(scope, drawerState, { viewModel.syncMetadata(isManual = true) })

/**
 * onLogout is not called here. It is handed to viewModel.logout, so whether and when it runs
 * depends on that method.
 */
internal class LogoutClick(scope: CoroutineScope, drawerState: DrawerState, viewModel: DashboardViewModel, onLogout: () -> Unit) :
    DrawerNavigateClick(scope, drawerState, { viewModel.logout(onLogout) })

// Suite header clicks: expand or collapse the suite.
internal typealias SfaSuiteToggleAction = DebugMenuToggleAction
/**
 * Like the badge aliases, the two toggle aliases point both suite headers at one class. Each
 * header's instance is tied to the MutableState it was constructed with.
 */
internal typealias HrSuiteToggleAction = DebugMenuToggleAction

@Composable
private fun SuiteItem(label: String, icon: ImageVector, onClick: () -> Unit) {
    // Suite entries never pass selected = true and set no colors, so they always keep the default
    // unselected look. The 28dp start padding, against 12dp on top-level entries, indents them
    // under their header. The 13sp text and 20dp icons are one step smaller than the top-level
    // ones.
    NavigationDrawerItem(
        label = { Text(label, fontSize = 13.sp) },
        selected = false,
        onClick = onClick,
        icon = { Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp)) },
        modifier = Modifier.padding(start = 28.dp, end = 12.dp)
    )
}

/**
 * The SFA suite's entries, each shown only when the role's permissions allow it.
 */
internal class SfaSuiteItems(
    private val onNavigateToDcr: () -> Unit,
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
    private val onNavigateToTp: () -> Unit,
    private val onNavigateToExpenses: () -> Unit,
    private val onNavigateToDoctor: () -> Unit,
    private val onNavigateToChemist: () -> Unit,
    private val onNavigateToTerritory: () -> Unit,
    private val onNavigateToDetailing: () -> Unit,
    private val onNavigateToPob: () -> Unit,
    private val onNavigateToCrmApprovals: () -> Unit,
    private val onNavigateToInputs: () -> Unit,
    private val onNavigateToCoverage: () -> Unit,
    private val permissions: State<RolePermissions>
) {
    @Composable
    fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // permissions.value is read once into p, which subscribes this list to the State. Every
        // check below then uses that same snapshot. Entries appear in the order of the if
        // statements.
        val p = permissions.value
        Column {
            // Each handler here is a new DrawerNavigateClick built on every composition of this
            // list. Unlike the top-level entries, none of them is wrapped in remember.
            if (p.canAccessDCR) SuiteItem("Daily Call Report", Icons.AutoMirrored.Filled.Assignment, DrawerNavigateClick(scope, drawerState, onNavigateToDcr))
            if (p.canAccessTPandVM) SuiteItem("Tour Plan", Icons.Default.Map, DrawerNavigateClick(scope, drawerState, onNavigateToTp))
            if (p.canAccessFieldForceExpenses) SuiteItem("Expenses", Icons.Default.Receipt, DrawerNavigateClick(scope, drawerState, onNavigateToExpenses))
            // The single flag canAccessKOLDoctorChemist shows two entries here and a third, CRM
            // Approvals, further down. A role with only that flag therefore sees three items.
            if (p.canAccessKOLDoctorChemist) {
                SuiteItem("KOL Doctors", Icons.Default.LocalHospital, DrawerNavigateClick(scope, drawerState, onNavigateToDoctor))
                SuiteItem("Chemists", Icons.Default.LocalPharmacy, DrawerNavigateClick(scope, drawerState, onNavigateToChemist))
            }
            // Territory uses the same Map icon as Tour Plan, so only their labels tell the two
            // apart.
            if (p.canAccessTerritoryMaster) SuiteItem("Territory", Icons.Default.Map, DrawerNavigateClick(scope, drawerState, onNavigateToTerritory))
            if (p.canAccessMasterEDetailing) SuiteItem("E-Detailing", Icons.Default.Slideshow, DrawerNavigateClick(scope, drawerState, onNavigateToDetailing))
            if (p.canAccessPOBTracker) SuiteItem("POB Orders", Icons.Default.ShoppingCart, DrawerNavigateClick(scope, drawerState, onNavigateToPob))
            if (p.canAccessKOLDoctorChemist) SuiteItem("CRM Approvals", Icons.Default.Verified, DrawerNavigateClick(scope, drawerState, onNavigateToCrmApprovals))
            if (p.canAccessPromoMaterials) SuiteItem("Inputs", Icons.Default.CardGiftcard, DrawerNavigateClick(scope, drawerState, onNavigateToInputs))
            // Every flag in the drawer's SFA gate has at least one entry in this list. So whenever
            // the SFA header is shown, its expanded list holds at least one item.
            if (p.canAccessCoverage) SuiteItem("Coverage", Icons.Default.BarChart, DrawerNavigateClick(scope, drawerState, onNavigateToCoverage))
        }
    }
}

/**
 * The HR suite's entries: of the HR modules only the approvals screen exists in the app.
 */
internal class HrSuiteItems(
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
    private val onNavigateToCrmApprovals: () -> Unit,
    private val permissions: State<RolePermissions>
) {
    @Composable
    fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        Column {
            // Only canAccessLeaveManagement produces an entry, while the drawer shows the HR
            // header for any of eight HR flags. A role with, for example, only canAccessPayroll
            // sees the header, but its expanded list is empty.
            if (permissions.value.canAccessLeaveManagement) {
                // HR Approvals calls the same onNavigateToCrmApprovals callback as the SFA suite's
                // CRM Approvals entry.
                SuiteItem("HR Approvals", Icons.Default.Verified, DrawerNavigateClick(scope, drawerState, onNavigateToCrmApprovals))
            }
        }
    }
}
