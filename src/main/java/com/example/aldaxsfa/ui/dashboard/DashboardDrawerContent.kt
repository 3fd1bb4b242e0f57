/*
 * Builds the navigation drawer's scrollable content as one column: a profile header, fixed
 * entries, permission-gated entries, two collapsible suites, a sync entry and a logout entry below
 * a divider. Every callback, colour and piece of state comes in through the constructor, and
 * invoke reads it during composition. Because the permission flags, the role and both expansion
 * flags are Compose State objects read with .value, changing any of them recomposes the drawer and
 * shows, hides, expands or collapses entries. Click handlers are built by separate factory calls
 * and cached with remember, so recomposition does not make new handler objects unless their inputs
 * change.
 */
package com.example.aldaxsfa.ui.dashboard

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.DrawerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.aldaxsfa.domain.model.Role
import com.example.aldaxsfa.domain.model.RolePermissions
import kotlinx.coroutines.CoroutineScope

/**
 * Holds everything the drawer needs and owns none of it: the caller supplies the coroutine scope,
 * drawer state, view model, navigation lambdas and the two MutableState expansion flags, so the
 * expanded or collapsed state of each suite lives wherever the caller keeps those flags.
 */
internal class DashboardDrawerContent(
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
    private val onNavigateToProfile: () -> Unit,
    private val onNavigateToAttendance: () -> Unit,
    private val onNavigateToLeave: () -> Unit,
    private val viewModel: DashboardViewModel,
    private val corporateBlue: Color,
    private val onLogout: () -> Unit,
    private val textLight: Color,
    private val userRole: State<Role>,
    private val permissions: State<RolePermissions>,
    private val isSfaSuiteExpanded: MutableState<Boolean>,
    private val onNavigateToDcr: () -> Unit,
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
    private val isHrSuiteExpanded: MutableState<Boolean>
) {
    /**
     * Must be called from composition, since it calls remember, rememberScrollState and composable
     * layouts; each entry is added to the column in the order written here, which is the order the
     * user sees.
     */
    @Composable
    fun invoke(
        drawerSheetScope: ColumnScope
    ) {
        // Keeps the scroll position across recompositions, so opening a suite or changing
        // permissions does not jump the list back to the top.
        val scrollState = rememberScrollState()
        // The padding modifier comes after verticalScroll, so the 16 dp bottom padding is part of
        // the scrolled content and shows only below the last entry, while the top padding is
        // explicitly zero so the header sits flush with the top.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(
                    bottom = 16.dp,
                    top = 0.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header band across the full drawer width with a fixed background colour; the padding
            // is applied after the background, so the colour fills the padded area as well.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        Color(0xFFF8FAFC)
                    )
                    .padding(
                        horizontal = 24.dp,
                        vertical = 32.dp
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                Column(modifier = Modifier) {
                    // The clip is applied before the background, so the 46 dp fill is drawn as a
                    // circle behind the centred person icon.
                    Box(
                        modifier = Modifier
                            .size(46.dp)
                            .clip(shape = CircleShape)
                            .background(
                                Color(0xFFE2E8F0)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // A null contentDescription makes accessibility services skip this icon,
                        // which adds nothing to the name text that follows.
                        Icon(
                            imageVector = Icons.Default.Person,
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = corporateBlue
                        )
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    // The employee name is read from the view model on each composition of this
                    // header, not stored in this class.
                    Text(
                        text = viewModel.getEmployeeName(),
                        color = corporateBlue,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Black
                    )
                    // Joins the role's displayName, the literal " | FY " and the view model's
                    // getFy() into one line; userRole is read through .value, so a role change
                    // recomposes this text.
                    Text(
                        text = userRole.value.displayName + " | FY " +
                            viewModel.getFy(),
                        color = textLight,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // The dashboard entry is always drawn as selected. The single positional colour passed
            // to colors() is the selected container colour, the same value as the avatar circle's
            // background.
            NavigationDrawerItem(
                label = {
                    dashboardEntryLabel(
                        corporateBlue
                    ).invoke()
                },
                selected = true,
                onClick = remember(
                    scope,
                    drawerState
                ) {
                    // The factory's return value is used as the onClick callback, and remember
                    // keyed on scope and drawerState rebuilds it only when one of those two
                    // changes.
                    dashboardEntryClick(
                        scope,
                        drawerState
                    )
                },
                icon = {
                    dashboardEntryIcon(
                        corporateBlue
                    ).invoke()
                },
                badge = null,
                colors = NavigationDrawerItemDefaults.colors(
                    Color(0xFFE2E8F0)
                ),
                modifier = Modifier.padding(
                    horizontal = 12.dp
                )
            )
            // The profile entry is always shown and never selected; its handler is also keyed on
            // onNavigateToProfile, so a new navigation lambda from the caller produces a new
            // handler.
            NavigationDrawerItem(
                label = {
                    profileEntryLabel(
                        corporateBlue
                    ).invoke()
                },
                selected = false,
                onClick = remember(
                    scope,
                    drawerState,
                    onNavigateToProfile
                ) {
                    ProfileEntryClick(
                        scope,
                        drawerState,
                        onNavigateToProfile
                    )
                },
                icon = {
                    profileEntryIcon(
                        corporateBlue
                    ).invoke()
                },
                badge = null,
                modifier = Modifier.padding(
                    horizontal = 12.dp
                )
            )
            // Shown when either the GPS flag or the office attendance flag is set; when both are
            // false the entry and its remembered handler are left out of composition entirely.
            if (permissions.value.canAccessGpsAttendance ||
                permissions.value.canAccessOfficeAttendance
            ) {
                NavigationDrawerItem(
                    label = {
                        attendanceEntryLabel(
                            corporateBlue
                        ).invoke()
                    },
                    selected = false,
                    onClick = remember(
                        scope,
                        drawerState,
                        onNavigateToAttendance
                    ) {
                        AttendanceEntryClick(
                            scope,
                            drawerState,
                            onNavigateToAttendance
                        )
                    },
                    icon = {
                        attendanceEntryIcon(
                            corporateBlue
                        ).invoke()
                    },
                    badge = null,
                    modifier = Modifier.padding(
                        horizontal = 12.dp
                    )
                )
            }
            // The leave entry depends on a single permission flag and otherwise follows the same
            // pattern as the attendance entry.
            if (permissions.value.canAccessLeaveApplication) {
                NavigationDrawerItem(
                    label = {
                        leaveEntryLabel(
                            corporateBlue
                        ).invoke()
                    },
                    selected = false,
                    onClick = remember(
                        scope,
                        drawerState,
                        onNavigateToLeave
                    ) {
                        LeaveEntryClick(
                            scope,
                            drawerState,
                            onNavigateToLeave
                        )
                    },
                    icon = {
                        leaveEntryIcon(
                            corporateBlue
                        ).invoke()
                    },
                    badge = null,
                    modifier = Modifier.padding(
                        horizontal = 12.dp
                    )
                )
            }
            // Collapsible SFA suite, shown when any field-force module is permitted
            if (permissions.value.canAccessTerritoryMaster ||
                permissions.value.canAccessKOLDoctorChemist ||
                permissions.value.canAccessDCR ||
                permissions.value.canAccessCoverage ||
                permissions.value.canAccessTPandVM ||
                permissions.value.canAccessFieldForceExpenses ||
                permissions.value.canAccessPOBTracker ||
                permissions.value.canAccessMasterEDetailing ||
                permissions.value.canAccessPromoMaterials
            ) {
                // This header only toggles its section and navigates nowhere, so it is never drawn
                // as selected.
                NavigationDrawerItem(
                    label = {
                        sfaSuiteLabel(
                            corporateBlue
                        ).invoke()
                    },
                    selected = false,
                    onClick = remember {
                        // This remember call has no keys, so the toggle action is created once per
                        // composition of this entry and keeps the MutableState it captured then.
                        SfaSuiteToggleAction(isSfaSuiteExpanded)
                    },
                    icon = {
                        sfaSuiteIcon(
                            corporateBlue
                        ).invoke()
                    },
                    badge = {
                        SfaSuiteBadge(
                            corporateBlue,
                            isSfaSuiteExpanded
                        ).invoke()
                    },
                    modifier = Modifier.padding(
                        horizontal = 12.dp
                    )
                )
                // Inside a Column this resolves to the ColumnScope overload, which by default
                // fades and expands the content in vertically and fades and shrinks it out; once
                // the exit animation finishes, the child items leave composition.
                AnimatedVisibility(
                    visible = isSfaSuiteExpanded.value
                ) {
                    // The SFA item set receives every SFA navigation callback and the permission
                    // State, and `this` passes the AnimatedVisibilityScope to its invoke.
                    SfaSuiteItems(
                        onNavigateToDcr,
                        scope,
                        drawerState,
                        onNavigateToTp,
                        onNavigateToExpenses,
                        onNavigateToDoctor,
                        onNavigateToChemist,
                        onNavigateToTerritory,
                        onNavigateToDetailing,
                        onNavigateToPob,
                        onNavigateToCrmApprovals,
                        onNavigateToInputs,
                        onNavigateToCoverage,
                        permissions
                    ).invoke(this)
                }
            }
            // Collapsible HR suite, shown when any HR module is permitted
            if (permissions.value.canAccessEmployeeMaster ||
                permissions.value.canAccessEmployeeOnboard ||
                permissions.value.canAccessEmployeeExit ||
                permissions.value.canAccessPayroll ||
                permissions.value.canAccessPayslipAndForm16 ||
                permissions.value.canAccessLTAManagement ||
                permissions.value.canAccessLeaveManagement ||
                permissions.value.canAccessAttendanceLogs
            ) {
                // The HR toggle mirrors the SFA one but reads and writes its own isHrSuiteExpanded
                // flag, so the two suites open and close independently.
                NavigationDrawerItem(
                    label = {
                        hrSuiteLabel(
                            corporateBlue
                        ).invoke()
                    },
                    selected = false,
                    onClick = remember {
                        // Like the SFA toggle, this action is remembered without keys and keeps
                        // the flag it captured on first composition.
                        HrSuiteToggleAction(isHrSuiteExpanded)
                    },
                    icon = {
                        hrSuiteIcon(
                            corporateBlue
                        ).invoke()
                    },
                    badge = {
                        HrSuiteBadge(
                            corporateBlue,
                            isHrSuiteExpanded
                        ).invoke()
                    },
                    modifier = Modifier.padding(
                        horizontal = 12.dp
                    )
                )
                AnimatedVisibility(
                    visible = isHrSuiteExpanded.value
                ) {
                    // Of the navigation callbacks, only onNavigateToCrmApprovals is passed here,
                    // together with the scope, the drawer state and the permission State.
                    HrSuiteItems(
                        scope,
                        drawerState,
                        onNavigateToCrmApprovals,
                        permissions
                    ).invoke(this)
                }
            }
            // The sync entry is never gated by a permission flag. Its handler is keyed on
            // viewModel as well as scope and drawerState, so a new view model instance gets a new
            // handler.
            NavigationDrawerItem(
                label = {
                    syncMasterDataEntryLabel(
                        corporateBlue
                    ).invoke()
                },
                selected = false,
                onClick = remember(
                    scope,
                    drawerState,
                    viewModel
                ) {
                    SyncMasterDataClick(
                        scope,
                        drawerState,
                        viewModel
                    )
                },
                icon = {
                    syncMasterDataEntryIcon(
                        corporateBlue
                    ).invoke()
                },
                badge = null,
                modifier = Modifier.padding(
                    horizontal = 12.dp
                )
            )
            // The gap and the divider, drawn in corporateBlue at 8 percent alpha, separate logout
            // from the navigation entries; both scroll with the rest of the column.
            Spacer(modifier = Modifier.height(24.dp))
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 16.dp),
                color = corporateBlue.copy(alpha = 0.08f)
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Unlike the other entries, the logout label and icon factories take no colour
            // argument, and the transparent unselected container means no background is drawn
            // behind this entry.
            NavigationDrawerItem(
                label = {
                    logoutEntryLabel().invoke()
                },
                selected = false,
                onClick = remember(
                    scope,
                    drawerState,
                    viewModel,
                    onLogout
                ) {
                    // The handler is rebuilt only when scope, drawerState, viewModel or onLogout
                    // changes.
                    LogoutClick(
                        scope,
                        drawerState,
                        viewModel,
                        onLogout
                    )
                },
                icon = {
                    logoutEntryIcon().invoke()
                },
                badge = null,
                colors = NavigationDrawerItemDefaults.colors(
                    unselectedContainerColor = Color.Transparent
                ),
                modifier = Modifier.padding(
                    horizontal = 12.dp
                )
            )
        }
    }
}
