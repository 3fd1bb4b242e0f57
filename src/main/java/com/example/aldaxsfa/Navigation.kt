/*
 * Builds the app's screen graph with Navigation 3. A back stack of route keys starts at Dashboard
 * when the user repository reports a login, or at Login otherwise. NavDisplay renders the top key
 * through an entry provider that maps each key type to a screen. Screens never change the stack
 * themselves: they get callbacks that push a new key or pop the top one, and login and logout
 * clear the stack first. View models are built from the SfaApplication repositories, and one
 * DcrViewModel is created outside the entries.
 */
package com.example.aldaxsfa

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberNavBackStack
import androidx.navigation3.ui.NavDisplay
import com.example.aldaxsfa.ui.attendance.AttendanceScreen
import com.example.aldaxsfa.ui.attendance.AttendanceViewModel
import com.example.aldaxsfa.ui.auth.AuthViewModel
import com.example.aldaxsfa.ui.auth.LoginScreen
import com.example.aldaxsfa.ui.chemist.ChemistMasterScreen
import com.example.aldaxsfa.ui.chemist.ChemistViewModel
import com.example.aldaxsfa.ui.crm.CrmApprovalsScreen
import com.example.aldaxsfa.ui.crm.CrmApprovalsViewModel
import com.example.aldaxsfa.ui.dashboard.CoverageScreen
import com.example.aldaxsfa.ui.dashboard.DashboardScreen
import com.example.aldaxsfa.ui.dashboard.DashboardViewModel
import com.example.aldaxsfa.ui.dashboard.InputsScreen
import com.example.aldaxsfa.ui.dashboard.ProfileScreen
import com.example.aldaxsfa.ui.dcr.BrandDetailingScreen
import com.example.aldaxsfa.ui.dcr.DcrEntryScreen
import com.example.aldaxsfa.ui.dcr.DcrViewModel
import com.example.aldaxsfa.ui.detailing.MasterDetailingScreen
import com.example.aldaxsfa.ui.detailing.MasterDetailingViewModel
import com.example.aldaxsfa.ui.doctor.KolDoctorMasterScreen
import com.example.aldaxsfa.ui.doctor.KolDoctorViewModel
import com.example.aldaxsfa.ui.expenses.ExpenseClaimScreen
import com.example.aldaxsfa.ui.expenses.ExpenseViewModel
import com.example.aldaxsfa.ui.leave.LeaveApplicationScreen
import com.example.aldaxsfa.ui.leave.LeaveViewModel
import com.example.aldaxsfa.ui.pob.PobTrackerScreen
import com.example.aldaxsfa.ui.pob.PobViewModel
import com.example.aldaxsfa.ui.territory.TerritoryMasterScreen
import com.example.aldaxsfa.ui.territory.TerritoryViewModel
import com.example.aldaxsfa.ui.tourplan.TourPlanScreen
import com.example.aldaxsfa.ui.tourplan.TourPlanViewModel

@Composable
fun MainNavigation() {
    // The cast throws ClassCastException if the application object is not an SfaApplication, so
    // every repository below depends on that class being the app's Application.
    val application = LocalContext.current.applicationContext as SfaApplication
    val userRepository = application.userRepository

    // The login check picks the first key only when the stack is first created; after that, only
    // the callbacks below change what is on the stack.
    val backStack = rememberNavBackStack(
        if (userRepository.isLoggedIn()) Dashboard() else Login()
    )

    // A single DCR ViewModel shared by DcrEntry and BrandDetailing.
    val dcrViewModel: DcrViewModel = viewModel { DcrViewModel(application.sfaRepository) }

    NavDisplay(
        backStack = backStack,
        onBack = { backStack.removeLastOrNull() },
        entryProvider = entryProvider {
            // On success the stack is cleared before Dashboard is pushed, so Back from Dashboard
            // cannot return to the login screen.
            entry<Login> {
                val vm: AuthViewModel = viewModel { AuthViewModel(application.userRepository) }
                LoginScreen(
                    viewModel = vm,
                    onLoginSuccess = {
                        backStack.clear()
                        backStack.add(Dashboard())
                    }
                )
            }

            // Each callback pushes a new key instance, so triggering the same one twice stacks two
            // copies of that screen. Logout mirrors login: it clears everything and leaves Login
            // as the only key.
            entry<Dashboard> {
                val vm: DashboardViewModel = viewModel { DashboardViewModel(application.userRepository, application.sfaRepository) }
                DashboardScreen(
                    viewModel = vm,
                    onNavigateToDcr = { backStack.add(DcrEntry()) },
                    onNavigateToTourPlan = { backStack.add(TourPlan()) },
                    onNavigateToExpense = { backStack.add(ExpenseClaim()) },
                    onNavigateToInputs = { backStack.add(Inputs()) },
                    onNavigateToCoverage = { backStack.add(Coverage()) },
                    onProfileClick = { backStack.add(Profile()) },
                    onNavigateToAttendance = { backStack.add(Attendance()) },
                    onNavigateToTerritory = { backStack.add(TerritoryMaster()) },
                    onNavigateToDoctors = { backStack.add(KolDoctorMaster()) },
                    onNavigateToChemists = { backStack.add(ChemistMaster()) },
                    onNavigateToMasterDetailing = { backStack.add(MasterDetailing()) },
                    onNavigateToLeaveApplication = { backStack.add(LeaveApplication()) },
                    onNavigateToPob = { backStack.add(PobTracker()) },
                    onNavigateToCrmApprovals = { backStack.add(CrmApprovals()) },
                    onLogout = {
                        backStack.clear()
                        backStack.add(Login())
                    },
                )
            }

            // This entry uses the view model built above rather than its own. The brand ids chosen
            // here travel inside the BrandDetailing key, not through the view model.
            entry<DcrEntry> {
                DcrEntryScreen(
                    viewModel = dcrViewModel,
                    onBack = { backStack.removeLastOrNull() },
                    onNavigateToBrandDetailing = { brandIds -> backStack.add(BrandDetailing(brandIds)) }
                )
            }

            // The lambda receives the BrandDetailing key instance, which is where brandIds is
            // read. Finishing pops back to DcrEntry, and because both entries hold the same view
            // model, state changed here is still there after the pop.
            entry<BrandDetailing> { key ->
                BrandDetailingScreen(
                    brandIds = key.brandIds,
                    viewModel = dcrViewModel,
                    onFinishDetailing = { backStack.removeLastOrNull() }
                )
            }

            entry<TourPlan> {
                val vm: TourPlanViewModel = viewModel { TourPlanViewModel(application.sfaRepository) }
                TourPlanScreen(viewModel = vm, onBack = { backStack.removeLastOrNull() })
            }

            entry<ExpenseClaim> {
                // The initializer runs with CreationExtras as its receiver, so this passes those
                // extras to whatever ExpenseViewModelFactory(application) returns.
                val vm: ExpenseViewModel = viewModel { ExpenseViewModelFactory(application)(this) }
                ExpenseClaimScreen(viewModel = vm, onBack = { backStack.removeLastOrNull() })
            }

            entry<Inputs> {
                // With no key argument, viewModel looks up the instance by class in the current
                // ViewModelStoreOwner. The DcrViewModel returned therefore depends on which owner
                // is current here, and the initializer runs only if that store holds none yet.
                val vm: DcrViewModel = viewModel { DcrViewModel(application.sfaRepository) }
                InputsScreen(viewModel = vm, onBack = { backStack.removeLastOrNull() })
            }

            entry<Coverage> {
                // The same lookup by class as in Inputs applies here, so this entry and Inputs
                // resolve DcrViewModel the same way.
                val vm: DcrViewModel = viewModel { DcrViewModel(application.sfaRepository) }
                CoverageScreen(viewModel = vm, onBack = { backStack.removeLastOrNull() })
            }

            entry<Profile> {
                // Profile takes no view model; its only link to the stack is the pop.
                ProfileScreen(onBack = { backStack.removeLastOrNull() })
            }
            entry<Attendance> {
                // Like the expense entry, the creator's result is called with the CreationExtras
                // receiver to build the view model.
                val vm: AttendanceViewModel = viewModel { AttendanceViewModelCreator(application)(this) }
                AttendanceScreen(viewModel = vm, onBack = { backStack.removeLastOrNull() })
            }

            // From here on, the view model is requested inline in the screen's argument list. It
            // is still resolved when the entry composes, in the same way as the entries above.
            entry<TerritoryMaster> {
                TerritoryMasterScreen(
                    viewModel = viewModel { TerritoryViewModelCreator(application)(this) },
                    onBack = { backStack.removeLastOrNull() }
                )
            }
            entry<KolDoctorMaster> {
                KolDoctorMasterScreen(
                    viewModel = viewModel { KolDoctorViewModelCreator(application)(this) },
                    onBack = { backStack.removeLastOrNull() }
                )
            }
            entry<ChemistMaster> {
                ChemistMasterScreen(
                    viewModel = viewModel { ChemistViewModelCreator(application)(this) },
                    onBack = { backStack.removeLastOrNull() }
                )
            }
            entry<MasterDetailing> {
                MasterDetailingScreen(
                    viewModel = viewModel { MasterDetailingViewModelCreator(application)(this) },
                    onBack = { backStack.removeLastOrNull() }
                )
            }
            // This screen names its back callback onNavigateBack, but it pops the stack exactly
            // like the others.
            entry<LeaveApplication> {
                LeaveApplicationScreen(
                    viewModel = viewModel { LeaveViewModelCreator(application)(this) },
                    onNavigateBack = { backStack.removeLastOrNull() }
                )
            }
            entry<PobTracker> {
                PobTrackerScreen(
                    viewModel = viewModel { PobViewModelCreator(application)(this) },
                    onBack = { backStack.removeLastOrNull() }
                )
            }
            // A new destination needs both a key type pushed from somewhere and an entry here; a
            // key with no entry has no screen to render.
            entry<CrmApprovals> {
                CrmApprovalsScreen(
                    viewModel = viewModel { CrmApprovalsViewModelCreator(application)(this) },
                    onBack = { backStack.removeLastOrNull() }
                )
            }
        }
    )
}
