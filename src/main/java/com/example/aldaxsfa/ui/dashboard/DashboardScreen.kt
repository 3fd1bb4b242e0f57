/*
 * Builds the home screen from the DashboardViewModel's flows. Each flow is collected once at the
 * top and passed down as a State object, so the drawer, the body and the bottom bar read the
 * latest value themselves. The screen itself keeps only the open or closed flags for the menus and
 * dialog, and a saved flag that makes the user refresh run once. The UI is layered as a modal
 * drawer around a Scaffold with a top bar, the sync bottom bar and the card body. The sync dialog
 * is drawn after the drawer, so it sits on top of it.
 */
package com.example.aldaxsfa.ui.dashboard

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.launch

/**
 * Home screen: the role-filtered drawer, the dashboard body with its cards, the bottom sync bar,
 * the debug menu and the result dialog of a manual master-data sync.
 */
@Composable
fun DashboardScreen(
    viewModel: DashboardViewModel,
    onNavigateToDcr: () -> Unit,
    onNavigateToTourPlan: () -> Unit,
    onNavigateToExpense: () -> Unit,
    onNavigateToInputs: () -> Unit,
    onNavigateToCoverage: () -> Unit,
    onProfileClick: () -> Unit,
    onNavigateToAttendance: () -> Unit,
    onNavigateToTerritory: () -> Unit,
    onNavigateToDoctors: () -> Unit,
    onNavigateToChemists: () -> Unit,
    onNavigateToMasterDetailing: () -> Unit,
    onNavigateToLeaveApplication: () -> Unit,
    onNavigateToPob: () -> Unit,
    onNavigateToCrmApprovals: () -> Unit,
    onLogout: () -> Unit
) {
    // The three colours are created on each composition and passed as arguments to the drawer,
    // body, bottom bar and debug menu, so they all match.
    val corporateBlue = Color(0xFF0F1E36)
    val textLight = Color(0xFF475569)
    val cardBgColor = Color(0xFFF1F5F9)

    // drawerState.open() is a suspend function, so the menu button launches it in this
    // composition-bound scope. The scope is cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    // These stay State objects rather than values, so only the children that read them recompose
    // when a flow emits.
    val userRole = viewModel.userRole.collectAsState()
    val permissions = viewModel.rolePermissions.collectAsState()
    val components = viewModel.dashboardComponents.collectAsState()
    val unsyncedCount = viewModel.unsyncedCount.collectAsState()
    val syncState by viewModel.metadataSyncState.collectAsState()
    // Plain remember keeps these flags only while the screen is in composition; after a
    // configuration change or return from another screen, the suites, debug menu and dialog start
    // closed.
    val isSfaSuiteExpanded = remember { mutableStateOf(false) }
    val isHrSuiteExpanded = remember { mutableStateOf(false) }
    val isDebugMenuExpanded = remember { mutableStateOf(false) }
    val showSyncDialog = remember { mutableStateOf(false) }

    // The view model outlives a logout, so the user who logged in is read again once each time
    // the dashboard is opened anew (not when coming back to it from another screen).
    var userLoaded by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (!userLoaded) {
            viewModel.refreshUser()
            userLoaded = true
        }
    }
    // Only a manual sync leaves Idle, so the dialog shows its progress and result.
    LaunchedEffect(syncState) {
        if (syncState != SyncState.Idle) showSyncDialog.value = true
    }

    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            ModalDrawerSheet(drawerContainerColor = Color.White) {
                // The function returns a ColumnScope lambda that is invoked at once with the
                // drawer sheet's scope, so its items lay out as the sheet's column.
                DashboardDrawerContent(
                    scope, drawerState, onProfileClick, onNavigateToAttendance, onNavigateToLeaveApplication,
                    viewModel, corporateBlue, onLogout, textLight, userRole, permissions, isSfaSuiteExpanded,
                    onNavigateToDcr, onNavigateToTourPlan, onNavigateToExpense, onNavigateToDoctors,
                    onNavigateToChemists, onNavigateToTerritory, onNavigateToMasterDetailing, onNavigateToPob,
                    onNavigateToCrmApprovals, onNavigateToInputs, onNavigateToCoverage, isHrSuiteExpanded
                ).invoke(this)
            }
        }
    ) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text("SFA Home", color = corporateBlue) },
                    navigationIcon = {
                        IconButton(onClick = { scope.launch { drawerState.open() } }) {
                            // The icon sits inside the IconButton that launches the drawer opening
                            // above.
                            Icon(Icons.Default.Menu, contentDescription = "Menu", tint = corporateBlue)
                        }
                    },
                    actions = { DebugMenuBox(isDebugMenuExpanded, userRole, viewModel, textLight) },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White)
                )
            },
            bottomBar = { DashboardSurfaceContent(corporateBlue, viewModel, unsyncedCount)() },
            containerColor = Color.White
        ) { paddingValues ->
            DashboardScreenBody(
                viewModel, corporateBlue, textLight, userRole, unsyncedCount, components,
                onNavigateToAttendance, cardBgColor, onNavigateToDoctors, onNavigateToChemists,
                onNavigateToPob, onNavigateToExpense, onNavigateToLeaveApplication, onNavigateToCrmApprovals
            )(paddingValues)
        }
    }

    // The dialog stays up until dismiss runs; changes in syncState only update its text.
    if (showSyncDialog.value) {
        // Keyed on viewModel, so the outside tap and the OK button share one action object until
        // the view model changes.
        val dismiss = remember(viewModel) { ClearSyncDialogAction(viewModel, showSyncDialog) }
        AlertDialog(
            onDismissRequest = dismiss,
            confirmButton = { TextButton(onClick = dismiss) { Text("OK") } },
            title = { Text("Master Data Sync") },
            text = {
                Text(
                    when (val state = syncState) {
                        is SyncState.Error -> "Sync failed: ${state.message}"
                        // Any state other than Error and Success falls to the last branch, Idle
                        // included, so the dialog reads "Syncing master data..." if it is open
                        // while the state is Idle.
                        SyncState.Success -> "Master data synced successfully"
                        else -> "Syncing master data..."
                    }
                )
            }
        )
    }
}
