/*
 * Collects the view model's flows into Compose state and lays out the daily report in a scrolling
 * column. The column holds a header card, a middle section chosen by work type, and a submit
 * button. Composables read these states and write back by assigning the view model's values or by
 * calling its methods, such as selectDoctor, submitDcr and resetState. Dialog visibility lives in
 * saveable flags. The three dialogs are drawn after the Scaffold in the same Box, each inside
 * DcrDialogFrame. The doctor dialog keeps local mirrors of view-model visit state and resets that
 * state through one close action.
 */
package com.example.aldaxsfa.ui.dcr

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.example.aldaxsfa.data.local.entity.ChemistEntity
import com.example.aldaxsfa.data.local.entity.DetailingEntity
import com.example.aldaxsfa.data.local.entity.DoctorEntity
import com.example.aldaxsfa.data.local.entity.JointWorkManagerEntity
import com.example.aldaxsfa.data.local.entity.MarketingAllocationEntity
import com.example.aldaxsfa.data.local.entity.PatchEntity
import com.example.aldaxsfa.theme.success
import com.example.aldaxsfa.ui.components.rememberIsoDatePickerDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Background of the Scaffold and of each logged visit row's Surface.
 */
private val ScreenBg = Color(0xFF020617)
/**
 * Used for the cards, the top bar, the dialog surfaces and the brand menu.
 */
private val CardBg = Color(0xFF0B1120)

/**
 * Daily call report: the day's header, the doctor and chemist visits and the submit button.
 * The dialog flags are saveable, so the doctor visit dialog is open again when the user comes back
 * from an e-detailing presentation; its doctor, brands, seconds and inputs live in the view model.
 */
@Composable
fun DcrEntryScreen(
    viewModel: DcrViewModel,
    onBack: () -> Unit,
    onNavigateToBrandDetailing: (String) -> Unit
) {
    // Used for the toast and the permission check, and passed into submitDcr and the visit cards
    // and dialogs.
    val context = LocalContext.current

    // Drives the submit button's enabled state and the saved-report effect below.
    val uiState = viewModel.uiState.collectAsState()
    val dcrDate = viewModel.dcrDate.collectAsState()
    val workType = viewModel.workType.collectAsState()
    val jointWork = viewModel.jointWork.collectAsState()
    val deviationStatus = viewModel.deviationStatus.collectAsState()
    val deviationReason = viewModel.deviationReason.collectAsState()
    val workStationType = viewModel.workStationType.collectAsState()
    val selectedTerritory = viewModel.selectedTerritory.collectAsState()
    // Besides feeding the header, this list is the only one the metadata check below looks at.
    val territories = viewModel.territories.collectAsState()
    val selectedPatch = viewModel.selectedPatch.collectAsState()
    val patches = viewModel.patches.collectAsState()
    val selectedJointWorkManagers = viewModel.selectedJointWorkManagers.collectAsState()
    val jointWorkManagers = viewModel.jointWorkManagers.collectAsState()
    val doctors = viewModel.doctors.collectAsState()
    val chemists = viewModel.chemists.collectAsState()
    val detailings = viewModel.detailings.collectAsState()
    val marketingAllocations = viewModel.marketingAllocations.collectAsState()
    val doctorVisits = viewModel.doctorVisits.collectAsState()
    val chemistVisits = viewModel.chemistVisits.collectAsState()
    val summaryNotes = viewModel.summaryNotes.collectAsState()

    // These flags are read only in this screen and its dialogs. The top-bar action and the two "+
    // Log Call" paths set them to true, and each dialog's dismiss sets its own flag back to false.
    val showJwDialog = rememberSaveable { mutableStateOf(false) }
    val showDoctorVisitDialog = rememberSaveable { mutableStateOf(false) }
    val showChemistVisitDialog = rememberSaveable { mutableStateOf(false) }
    // Shows the saved notice. It is saveable, so the notice survives rotation and returning to the
    // screen, and only a new Submit tap hides it.
    val savedNotice = rememberSaveable { mutableStateOf(false) }

    // The picked date is written as yyyy-MM-dd, the format the view model starts with.
    val datePickerDialog = rememberIsoDatePickerDialog { viewModel.dcrDate.value = it }

    // The view model outlives this screen and may have been built before the first master-data
    // sync stored anything, so empty lists are loaded again.
    LaunchedEffect(Unit) {
        // The Unit key runs this once each time the screen enters composition. loadMetadata runs
        // only when territories is empty, whatever the other lists hold.
        if (viewModel.territories.value.isEmpty()) viewModel.loadMetadata()
    }

    // Submit stamps the rows with the last known location, which needs the location permission.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { }
    // Runs once on entry. Only fine location is checked, but both fine and coarse are requested
    // together.
    LaunchedEffect(Unit) {
        // The launcher's result callback is empty, so the screen neither waits for nor reacts to a
        // grant or denial before the user submits.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
        }
    }

    // A saved report clears the form for the next one and leaves a notice on screen.
    LaunchedEffect(uiState.value) {
        // The effect is keyed on the state value, so it reruns on every change, but only Success
        // acts. resetState comes after the toast and notice, so the rerun it causes sees a
        // non-Success value and does nothing.
        if (uiState.value is DcrUiState.Success) {
            Toast.makeText(context, "DCR saved offline", Toast.LENGTH_SHORT).show()
            savedNotice.value = true
            viewModel.resetState()
        }
    }

    // Layers the dialogs over the Scaffold in the same window; children drawn later sit on top.
    Box(Modifier.fillMaxSize()) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text("Daily Call Report", fontWeight = FontWeight.Bold) },
                    navigationIcon = {
                        IconButton(onClick = onBack) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                        }
                    },
                    actions = { JwDialogIconButton(showJwDialog)() },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = CardBg, titleContentColor = Color.White, navigationIconContentColor = Color.White)
                )
            },
            containerColor = ScreenBg
        ) { padding ->
            Column(
                modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Card(colors = CardDefaults.cardColors(containerColor = CardBg), shape = RoundedCornerShape(16.dp)) {
                    // DcrEntryColumnContent is built from the header states and used as the
                    // receiver of with, so its Content() draws the header fields into the card.
                    with(
                        DcrEntryColumnContent(
                            viewModel, deviationStatus, uiState, dcrDate, datePickerDialog, workType, jointWork, showJwDialog,
                            selectedJointWorkManagers, deviationReason, workStationType, selectedTerritory, territories, selectedPatch, patches
                        )
                    ) { Content() }
                }

                // Visits are saved only for Field Work; other work types save one row with these notes.
                if (workType.value == "Field Work (Sales / Visit)") {
                    // The comparison is an exact string match. Any other work type, including an
                    // empty one, shows the summary notes field instead.
                    Card(colors = CardDefaults.cardColors(containerColor = CardBg), shape = RoundedCornerShape(16.dp)) {
                        // DoctorVisitCardContent returns a composable lambda with a receiver,
                        // invoked here with the Card's column scope as this.
                        DoctorVisitCardContent(selectedPatch, context, showDoctorVisitDialog, doctorVisits, viewModel)(this)
                    }
                    Card(colors = CardDefaults.cardColors(containerColor = CardBg), shape = RoundedCornerShape(16.dp)) {
                        ChemistVisitCard(context, selectedPatch, showChemistVisitDialog, chemistVisits, viewModel)
                    }
                } else {
                    // Each keystroke is written straight into the view model. While Field Work is
                    // shown, the field is hidden but its value stays in the view model.
                    OutlinedTextField(
                        value = summaryNotes.value, onValueChange = { viewModel.summaryNotes.value = it },
                        modifier = Modifier.fillMaxWidth(), label = { Text("Summary Notes") }, shape = RoundedCornerShape(12.dp),
                        colors = OutlinedTextFieldDefaults.colors(focusedTextColor = Color.White, unfocusedTextColor = Color.White, focusedBorderColor = Color(0xFF334155), unfocusedBorderColor = Color(0xFF1E293B))
                    )
                }

                if (savedNotice.value) {
                    Text("DCR saved offline. It will be uploaded in the background.", color = success, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                }

                // The button is disabled while uiState is Loading. The notice is hidden before
                // submitDcr, so an old notice does not remain beside a new attempt.
                Button(
                    onClick = { savedNotice.value = false; viewModel.submitDcr(context) },
                    enabled = uiState.value !is DcrUiState.Loading,
                    modifier = Modifier.fillMaxWidth().height(48.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF0891B2))
                ) { Text("Submit DCR", fontWeight = FontWeight.Bold) }
            }
        }

        // These dialogs stack in call order, so a later one would draw above an earlier one if
        // both flags were true.
        if (showJwDialog.value) {
            JointWorkManagerDialog(viewModel, jointWork, jointWorkManagers, selectedJointWorkManagers, showJwDialog)
        }
        if (showDoctorVisitDialog.value) {
            // The screen's navigation callback is handed to the dialog as its onStartDetailing.
            DoctorVisitDialog(viewModel, context, doctors, detailings, marketingAllocations, showDoctorVisitDialog, onNavigateToBrandDetailing)
        }
        if (showChemistVisitDialog.value) {
            ChemistVisitDialog(viewModel, context, chemists, detailings, showChemistVisitDialog)
        }
    }
}

/**
 * The dialogs are drawn in the screen's own window, over a scrim: a tap on the scrim or back
 * dismisses them. (Exposed dropdown boxes inside a separate dialog window never settle.)
 */
@Composable
private fun DcrDialogFrame(onDismiss: () -> Unit, content: @Composable () -> Unit) {
    // Back goes to the most recently registered enabled handler, so while the frame is composed,
    // back dismisses the dialog before reaching the screen.
    BackHandler(onBack = onDismiss)
    // The scrim fills the screen and turns any tap on it into onDismiss. systemBarsPadding and the
    // padding keep the dialog clear of the bars and edges.
    Box(
        modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.6f))
            .pointerInput(Unit) { detectTapGestures { onDismiss() } }.systemBarsPadding().padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        // The empty tap detector consumes taps on the dialog's own area, so they do not reach the
        // scrim and dismiss it.
        Box(Modifier.pointerInput(Unit) { detectTapGestures { } }) { content() }
    }
}

// "Chemist Visit Details": the twin of DoctorVisitCardContent for chemist calls.
@Composable
private fun ChemistVisitCard(
    context: Context,
    selectedPatch: State<PatchEntity?>,
    showChemistVisitDialog: MutableState<Boolean>,
    chemistVisits: State<List<ChemistVisitItem>>,
    viewModel: DcrViewModel
) {
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text("Chemist Visit Details", color = Color(0xFF38BDF8), fontSize = 16.sp, fontWeight = FontWeight.Bold)
            // The remember keys are the State holder and the context, not the patch value. The
            // handler is therefore built once per holder and is not rebuilt when the patch
            // changes.
            Button(
                onClick = remember(selectedPatch, context) { ChemistVisitButtonClick(context, selectedPatch, showChemistVisitDialog) },
                modifier = Modifier.height(32.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF0891B2)),
                contentPadding = PaddingValues(horizontal = 10.dp, vertical = 6.dp)
            ) { Text("+ Log Call", fontSize = 12.sp) }
        }
        // With no logged calls, a gray placeholder replaces the list.
        if (chemistVisits.value.isEmpty()) {
            Text("No chemist calls logged for today.", modifier = Modifier.padding(vertical = 8.dp), color = Color.Gray, fontSize = 13.sp)
        } else {
            // Each row gets the whole list and its index, along with the visit, so
            // ChemistVisitItemContent can address the row by position.
            chemistVisits.value.forEachIndexed { index, visit ->
                Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), color = ScreenBg) {
                    ChemistVisitItemContent(chemistVisits, index, viewModel, visit)
                }
            }
        }
    }
}

// Multi-select of the managers worked with; Done keeps them only while Joint Work is "Yes".
@Composable
private fun JointWorkManagerDialog(
    viewModel: DcrViewModel,
    jointWork: State<String>,
    jointWorkManagers: State<List<JointWorkManagerEntity>>,
    selectedJointWorkManagers: State<List<JointWorkManagerEntity>>,
    showJwDialog: MutableState<Boolean>
) {
    // picked is seeded once from the view model's selection when the dialog opens, and later
    // view-model changes do not reach it. Edits stay local until Done, so Cancel, back or a scrim
    // tap discards them.
    val picked = remember { mutableStateListOf<JointWorkManagerEntity>().apply { addAll(selectedJointWorkManagers.value) } }
    val jwExpanded = remember { mutableStateOf(false) }
    DcrDialogFrame(onDismiss = { showJwDialog.value = false }) {
        Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp), color = CardBg) {
            Column(Modifier.padding(20.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text("Joint Work Managers", color = Color(0xFF38BDF8), fontWeight = FontWeight.Bold, fontSize = 18.sp)
                ExposedDropdownMenuBox(expanded = jwExpanded.value, onExpandedChange = { jwExpanded.value = it }) {
                    // JwDropdownMenuBoxContent returns a lambda with a receiver, invoked with the
                    // box scope. It also receives showJwDialog, so it can close this dialog.
                    JwDropdownMenuBoxContent(jointWork, jwExpanded, viewModel, showJwDialog)(this)
                }
                // The manager list shows only for an exact "Yes", matching the JOINT_WORK option.
                if (jointWork.value == "Yes") {
                    if (jointWorkManagers.value.isEmpty()) Text("No managers available", color = Color.Gray)
                    jointWorkManagers.value.forEach { manager ->
                        val toggle = { if (manager in picked) picked.remove(manager) else picked.add(manager); Unit }
                        Row(Modifier.fillMaxWidth().clickable(onClick = toggle), verticalAlignment = Alignment.CenterVertically) {
                            // The checkbox ignores the new value it is given and just toggles, so
                            // it stays in step with picked.
                            Checkbox(checked = manager in picked, onCheckedChange = { toggle() })
                            Text(ManagerNameLabel(manager).toString(), color = Color.White)
                        }
                    }
                }
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    TextButton(onClick = { showJwDialog.value = false }) { Text("Cancel") }
                    // For example, with two managers picked and Joint Work then switched to "No",
                    // Done stores an empty list.
                    TextButton(onClick = {
                        viewModel.selectedJointWorkManagers.value = if (jointWork.value == "Yes") picked.toList() else emptyList()
                        showJwDialog.value = false
                    }) { Text("Done") }
                }
            }
        }
    }
}

/**
 * Logs one doctor visit: doctor, brands and e-detailing, input stock, remarks. Save appends a
 * DoctorVisitItem; Save and Cancel both clear the visit state the view model holds.
 */
@Composable
private fun DoctorVisitDialog(
    viewModel: DcrViewModel,
    context: Context,
    doctors: State<List<DoctorEntity>>,
    detailings: State<List<DetailingEntity>>,
    marketingAllocations: State<List<MarketingAllocationEntity>>,
    showDoctorVisitDialog: MutableState<Boolean>,
    onStartDetailing: (String) -> Unit
) {
    // These view-model values hold the visit across a trip to e-detailing.
    val vmDoctor = viewModel.selectedDoctor.collectAsState()
    val vmBrands = viewModel.detailedBrands.collectAsState()
    val duration = viewModel.detailingDuration.collectAsState()
    val vmGifts = viewModel.gifts.collectAsState()

    // The local doctor is seeded once from the view model, so the pick shows again after returning
    // from e-detailing. Afterwards the menu items set both the local and the view-model doctor.
    val selectedDoc = remember { mutableStateOf(vmDoctor.value) }
    val docExpanded = remember { mutableStateOf(false) }
    // This list mirrors the view model's brands. The brand menu writes only to the view model, so
    // its checkboxes update once the effect below copies the new list in.
    val detailedBrands = remember { mutableStateListOf<Int>() }
    val showSlidesSelection = remember { mutableStateOf(false) }
    val giftsLocal = remember { mutableStateOf("") }
    // Unlike the other locals, remarks is saveable, so it survives leaving for e-detailing; close
    // clears it.
    val remarks = rememberSaveable { mutableStateOf("") }
    // The view model's brands (KOL prefill, picks, e-detailing result) and gifts drive the form.
    LaunchedEffect(vmBrands.value) { detailedBrands.clear(); detailedBrands.addAll(vmBrands.value) }
    // Every change to the view model's gifts overwrites the local copy handed to
    // MedicalRepInputUtilizationCard.
    LaunchedEffect(vmGifts.value) { giftsLocal.value = vmGifts.value }

    // A single close path is shared by Cancel, back, a scrim tap and a successful Save. It resets
    // the view-model doctor, duration and gifts and the local remarks before hiding the dialog.
    val close = {
        viewModel.selectDoctor(null)
        viewModel.detailingDuration.value = 0
        viewModel.gifts.value = ""
        remarks.value = ""
        DcrEntryDoctorDialogDismiss(showDoctorVisitDialog)()
    }

    DcrDialogFrame(onDismiss = close) {
        // The height cap bounds the dialog, and the weighted column below can shrink to fit within
        // it.
        Surface(modifier = Modifier.fillMaxWidth().heightIn(max = 640.dp), shape = RoundedCornerShape(16.dp), color = CardBg) {
            Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text("Log Doctor Visit", color = Color(0xFF38BDF8), fontWeight = FontWeight.Bold, fontSize = 18.sp)
                // weight(1f, fill = false) lets this scrolling middle shrink under the 640.dp cap,
                // so the title and the button row stay visible.
                Column(Modifier.weight(1f, fill = false).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    ExposedDropdownMenuBox(expanded = docExpanded.value, onExpandedChange = { docExpanded.value = it }, modifier = Modifier.fillMaxWidth()) {
                        DcrDoctorDropdownContent(selectedDoc, docExpanded, doctors, viewModel, detailedBrands)(this)
                    }

                    // Brands to present: none picked plays every brand.
                    Box {
                        // Names follow the order of detailings, not the order of picks. For
                        // example, picking id 7 and then id 3 still lists the brand with id 3
                        // first if it comes first in detailings. Ids with no matching detailing
                        // are left out of the text but stay in the list.
                        val names = detailings.value.filter { it.id in detailedBrands }.joinToString(", ", transform = DcrBrandNameSelector)
                        OutlinedTextField(
                            value = names.ifEmpty { "All brands" }, onValueChange = {}, readOnly = true, modifier = Modifier.fillMaxWidth(),
                            label = { Text("Brands to Detail") },
                            trailingIcon = { IconButton(onClick = remember { DcrExpandDropdownAction(showSlidesSelection) }) { Icon(Icons.Default.ArrowDropDown, "Select Brands") } },
                            shape = RoundedCornerShape(12.dp),
                            colors = OutlinedTextFieldDefaults.colors(focusedTextColor = Color.White, unfocusedTextColor = Color.White, focusedBorderColor = Color(0xFF334155), unfocusedBorderColor = Color(0xFF1E293B))
                        )
                        // onClick never collapses the menu, so several brands can be toggled in
                        // one opening.
                        DropdownMenu(expanded = showSlidesSelection.value, onDismissRequest = { showSlidesSelection.value = false }, modifier = Modifier.background(CardBg)) {
                            // Each click toggles the id in the view model's list. With current [2,
                            // 5], clicking 5 gives [2] and clicking 9 gives [2, 5, 9].
                            detailings.value.forEach { brand ->
                                DropdownMenuItem(
                                    text = { Text(brand.detailingName, color = Color.White) },
                                    leadingIcon = { Checkbox(checked = brand.id in detailedBrands, onCheckedChange = null) },
                                    onClick = {
                                        val current = viewModel.detailedBrands.value
                                        viewModel.detailedBrands.value = if (brand.id in current) current - brand.id else current + brand.id
                                    }
                                )
                            }
                        }
                    }
                    // The handler is not remembered and is rebuilt on each recomposition with the
                    // current brands and detailings.
                    Button(
                        onClick = DcrStartDetailingAction(detailedBrands, context, onStartDetailing, detailings),
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF7C3AED))
                    ) { Text("Start e-Detailing") }
                    // The time shows only when it is positive; close sets it back to 0.
                    if (duration.value > 0) {
                        Text("e-Detailing time: ${duration.value} s", color = success, fontSize = 12.sp)
                    }

                    MedicalRepInputUtilizationCard(context, viewModel, marketingAllocations, giftsLocal)

                    OutlinedTextField(
                        value = remarks.value, onValueChange = { remarks.value = it }, modifier = Modifier.fillMaxWidth(),
                        label = { Text("Remarks") }, shape = RoundedCornerShape(12.dp),
                        colors = OutlinedTextFieldDefaults.colors(focusedTextColor = Color.White, unfocusedTextColor = Color.White, focusedBorderColor = Color(0xFF334155), unfocusedBorderColor = Color(0xFF1E293B))
                    )
                }
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    TextButton(onClick = close, modifier = Modifier.weight(1f)) { Text("Cancel") }
                    // Save is enabled only once a doctor is picked; the null check inside repeats
                    // that guard.
                    Button(
                        onClick = {
                            val doctor = selectedDoc.value
                            if (doctor != null) {
                                // A new list is assigned, so observers get a fresh value, and the
                                // same doctor may be logged more than once. Brands are copied with
                                // toList, so clearing the mirror later leaves the saved item
                                // unchanged. The time is the device clock formatted with
                                // Locale.US, and the coordinates are left null here.
                                viewModel.doctorVisits.value = viewModel.doctorVisits.value + DoctorVisitItem(
                                    doctor = doctor,
                                    detailedBrands = detailedBrands.toList(),
                                    detailingDuration = duration.value,
                                    remarks = remarks.value,
                                    gifts = giftsLocal.value,
                                    checkedInLat = null,
                                    checkedInLng = null,
                                    checkInTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
                                )
                                // Closing right after the append clears the visit state, so the
                                // next call starts empty.
                                close()
                            }
                        },
                        enabled = selectedDoc.value != null,
                        modifier = Modifier.weight(2f),
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = success)
                    ) { Text("Save Visit") }
                }
            }
        }
    }
}

// Dialog around the chemist call body; its locals are cleared by SaveCallAction.
@Composable
private fun ChemistVisitDialog(
    viewModel: DcrViewModel,
    context: Context,
    chemists: State<List<ChemistEntity>>,
    brands: State<List<DetailingEntity>>,
    showChemistVisitDialog: MutableState<Boolean>
) {
    // These are plain remember values, so they are lost when the dialog leaves composition and a
    // reopened dialog starts blank.
    val chemExpandedLocal = remember { mutableStateOf(false) }
    val selectedChemLocal = remember { mutableStateOf<ChemistEntity?>(null) }
    val brandExpandedLocal = remember { mutableStateOf(false) }
    val pobBrandLocal = remember { mutableStateOf<String?>(null) }
    val pobQtyLocal = remember { mutableStateOf("") }
    val remarksLocal = remember { mutableStateOf("") }
    // The dismiss handler is remembered once for the dialog's lifetime.
    DcrDialogFrame(onDismiss = remember { ChemistVisitDialogDismiss(showChemistVisitDialog) }) {
        Surface(modifier = Modifier.fillMaxWidth().heightIn(max = 560.dp), shape = RoundedCornerShape(16.dp), color = CardBg) {
            // ChemistCallDialogContent returns a composable lambda that is invoked at once. It
            // receives every local, the view model and the visibility flag.
            ChemistCallDialogContent(
                chemExpandedLocal, selectedChemLocal, chemists, brandExpandedLocal, pobBrandLocal, brands,
                pobQtyLocal, remarksLocal, viewModel, context, showChemistVisitDialog
            )()
        }
    }
}
