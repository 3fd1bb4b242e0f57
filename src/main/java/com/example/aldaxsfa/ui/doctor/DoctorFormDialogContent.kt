/*
 * Shows a device-stored list of KOL doctors and a full-screen form for adding a new one or editing
 * a tapped one. KolDoctorMasterScreen keeps two pieces of state, whether the form is open and
 * which doctor is being edited, and composes KolDoctorFormDialog only while the form is open. The
 * dialog creates one MutableState per field, seeded from the edited doctor, and hands them all to
 * DoctorFormDialogContent, which only reads and writes those holders. On save, the dialog calls
 * addDoctor when there was no doctor and updateDoctor otherwise, then closes itself.
 */
package com.example.aldaxsfa.ui.doctor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.aldaxsfa.data.local.entity.KolDoctorEntity
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.example.aldaxsfa.theme.Primary
import org.json.JSONObject

/**
 * Stateless form body: every editable value lives in a MutableState owned by the caller, so this
 * composable keeps no field state of its own and can recompose freely. Territory and brand options
 * come from the view model's flows, and saving goes through submitDoctorForm, which receives the
 * holders themselves together with onSubmit. The onSubmit arguments are, in order: name, PAN, DOB,
 * qualification, registration number, year of registration, territory id, contact, email, brand
 * mapping and address. The two Int? slots mean the year text has to be turned into a number before
 * onSubmit is called.
 */
@Composable
private fun DoctorFormDialogContent(
    doctor: KolDoctorEntity?,
    doctorCode: String,
    viewModel: KolDoctorViewModel,
    nameState: MutableState<String>,
    panNoState: MutableState<String>,
    dobState: MutableState<String>,
    qualificationState: MutableState<String>,
    regNoState: MutableState<String>,
    yearRegState: MutableState<String>,
    selectedTerritoryIdState: MutableState<Int?>,
    contactNoState: MutableState<String>,
    emailIdState: MutableState<String>,
    brand1State: MutableState<String?>,
    brand2State: MutableState<String?>,
    brand3State: MutableState<String?>,
    brand4State: MutableState<String?>,
    brand5State: MutableState<String?>,
    brand6State: MutableState<String?>,
    addressState: MutableState<String>,
    onDismiss: () -> Unit,
    onSubmit: (String, String, String, String, String, Int?, Int?, String, String, String, String) -> Unit
) {
    // The header and the action row stay fixed, and only the inner column scrolls, because it
    // takes the leftover height through weight(1f).
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // --- Header ---
        Text(
            text = if (doctor == null) "Add KOL Doctor" else "Edit KOL Doctor",
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            color = Color(0xFF06B6D4),
            modifier = Modifier.padding(bottom = 16.dp)
        )

        // --- Scrollable Main Block ---
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // 1. DOCTOR CODE (Auto Generated, Readonly)
            CrmTextField(
                label = "Doctor Code (Auto Generated)",
                value = doctorCode,
                onValueChange = { },
                placeholder = "",
                isReadOnly = true,
                textColor = Color(0xFF06B6D4)
            )

            // 2. FULL NAME
            CrmTextField(
                label = "Full Name",
                value = nameState.value,
                onValueChange = { nameState.value = it },
                placeholder = "E.g. Dr. Arjun Rao"
            )

            // 3. PAN CARD NO & DOB (Side by Side row)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // An edit that would make the text longer than 10 characters is dropped whole
                // rather than cut short, so pasting 12 characters keeps the previous value.
                // Accepted text is stored uppercased.
                CrmTextField(
                    label = "PAN Card No (10 chars)",
                    value = panNoState.value,
                    onValueChange = {
                        if (it.length <= 10) panNoState.value = it.uppercase()
                    },
                    placeholder = "ABCDE1234F",
                    modifier = Modifier.weight(1f)
                )

                // DOB Date Picker
                val context = LocalContext.current
                // The picker always opens on today's date, not on the date already chosen.
                // DatePickerDialog reports months from 0, hence the +1: picking 5 March 1980 gives
                // monIdx 2 and stores "05/03/1980". The context is read during composition, above,
                // because a composition local can't be read inside the click callback.
                CrmClickableField(
                    label = "Date of Birth (DOB)",
                    value = dobState.value,
                    onClick = {
                        val c = java.util.Calendar.getInstance()
                        val y = c.get(java.util.Calendar.YEAR)
                        val m = c.get(java.util.Calendar.MONTH)
                        val d = c.get(java.util.Calendar.DAY_OF_MONTH)
                        android.app.DatePickerDialog(context, { _, yy, monIdx, dd ->
                            dobState.value = String.format("%02d/%02d/%d", dd, monIdx + 1, yy)
                        }, y, m, d).show()
                    },
                    placeholder = "DD/MM/YYYY",
                    modifier = Modifier.weight(1f),
                    trailingContent = {
                        Icon(
                            imageVector = Icons.Default.CalendarToday,
                            contentDescription = "Select Date",
                            tint = Color(0xFF2B348A),
                            modifier = Modifier.size(16.dp)
                        )
                    }
                )
            }

            // 4. QUALIFICATION & REG NUMBER (Side by side row)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Qualification and registration number are stored exactly as typed, with no
                // trimming or checks here.
                CrmTextField(
                    label = "Qualification",
                    value = qualificationState.value,
                    onValueChange = { qualificationState.value = it },
                    placeholder = "E.g. MBBS, MD",
                    modifier = Modifier.weight(1f)
                )
                CrmTextField(
                    label = "Reg. Number",
                    value = regNoState.value,
                    onValueChange = { regNoState.value = it },
                    placeholder = "MCI-90872",
                    modifier = Modifier.weight(1f)
                )
            }

            // 5. YEAR OF REG & TERRITORY PICKER (Side by side row)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The year is kept as free text. Its conversion to the Int? slot of onSubmit
                // happens outside this composable.
                CrmTextField(
                    label = "Year of Reg.",
                    value = yearRegState.value,
                    onValueChange = { yearRegState.value = it },
                    placeholder = "2012",
                    modifier = Modifier.weight(1f)
                )

                // Territory Mapping
                val territories = viewModel.territories.collectAsState().value
                // The territory is matched by id. A null id, or an id missing from the loaded
                // list, gives null here, so the placeholder label shows. This includes an edit
                // opened before the territories have loaded, even though the stored id is kept.
                val selectedTerritory = territories.find { it.id == selectedTerritoryIdState.value }
                // The label shown is the territory's name, but only its id is written back to the
                // state.
                val territoryLabel = selectedTerritory?.name ?: "-- Select Territory --"

                // Selecting an option stores the territory id, which reaches onSubmit as the
                // territory Int? argument.
                CrmDropdown(
                    label = "Practice Territory",
                    selectedValue = territoryLabel,
                    options = territories,
                    optionLabel = { it.name },
                    onOptionSelected = { selectedTerritoryIdState.value = it.id },
                    modifier = Modifier.weight(1f)
                )
            }

            // 6. MOBILE NO & EMAIL ID (Side by side row)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Contact number and email go into their states unvalidated.
                CrmTextField(
                    label = "Mobile No",
                    value = contactNoState.value,
                    onValueChange = { contactNoState.value = it },
                    placeholder = "+91 9999999999",
                    modifier = Modifier.weight(1f)
                )
                // Email text is kept exactly as typed.
                CrmTextField(
                    label = "Email ID",
                    value = emailIdState.value,
                    onValueChange = { emailIdState.value = it },
                    placeholder = "doctor@gmail.com",
                    modifier = Modifier.weight(1f)
                )
            }

            // Extra gap before the brand section, on top of the column's 14.dp spacing.
            Spacer(modifier = Modifier.height(6.dp))
            // This heading starts the six brand slots, which are later packed into the single
            // brand-mapping string passed to onSubmit.
            Text(
                text = "e-Detailing Brand Portfolio (Assign Brand Portfolio)",
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFFA855F7),
                modifier = Modifier.padding(vertical = 4.dp)
            )

            // One collected list feeds all six brand dropdowns, so every slot offers the same
            // options and the same brand can be picked in more than one slot.
            val allBrands = viewModel.brands.collectAsState().value

            // Brands laid out two per row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Each slot stores the brand's detailingName, not an id. A null slot shows "-- No
                // Brand --", which is the state of any slot whose key is absent or empty in the
                // stored mapping.
                CrmDropdown(
                    label = "Brand formulation 1",
                    selectedValue = brand1State.value ?: "-- No Brand --",
                    options = allBrands,
                    optionLabel = { it.detailingName },
                    onOptionSelected = { brand1State.value = it.detailingName },
                    modifier = Modifier.weight(1f)
                )
                // Same pattern as slot 1, writing to brand2State.
                CrmDropdown(
                    label = "Brand formulation 2",
                    selectedValue = brand2State.value ?: "-- No Brand --",
                    options = allBrands,
                    optionLabel = { it.detailingName },
                    onOptionSelected = { brand2State.value = it.detailingName },
                    modifier = Modifier.weight(1f)
                )
            }

            // Second pair of brand slots, laid out two per row like the first.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Same pattern as slot 1, writing to brand3State.
                CrmDropdown(
                    label = "Brand formulation 3",
                    selectedValue = brand3State.value ?: "-- No Brand --",
                    options = allBrands,
                    optionLabel = { it.detailingName },
                    onOptionSelected = { brand3State.value = it.detailingName },
                    modifier = Modifier.weight(1f)
                )
                // Same pattern as slot 1, writing to brand4State.
                CrmDropdown(
                    label = "Brand formulation 4",
                    selectedValue = brand4State.value ?: "-- No Brand --",
                    options = allBrands,
                    optionLabel = { it.detailingName },
                    onOptionSelected = { brand4State.value = it.detailingName },
                    modifier = Modifier.weight(1f)
                )
            }

            // Last pair of brand slots.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Same pattern as slot 1, writing to brand5State.
                CrmDropdown(
                    label = "Brand formulation 5",
                    selectedValue = brand5State.value ?: "-- No Brand --",
                    options = allBrands,
                    optionLabel = { it.detailingName },
                    onOptionSelected = { brand5State.value = it.detailingName },
                    modifier = Modifier.weight(1f)
                )
                // Same pattern as slot 1, writing to brand6State.
                CrmDropdown(
                    label = "Brand formulation 6",
                    selectedValue = brand6State.value ?: "-- No Brand --",
                    options = allBrands,
                    optionLabel = { it.detailingName },
                    onOptionSelected = { brand6State.value = it.detailingName },
                    modifier = Modifier.weight(1f)
                )
            }

            // 7. RESIDENCE ADDRESS
            CrmTextField(
                label = "Residence Address",
                value = addressState.value,
                onValueChange = { addressState.value = it },
                placeholder = "Enter residential address",
                singleLine = false,
                minLines = 4
            )

            // Trailing space inside the scroll area, so the address box doesn't sit flush against
            // the bottom edge when scrolled to the end.
            Spacer(modifier = Modifier.height(10.dp))
        }

        // Gap between the scrolling block and the fixed action row.
        Spacer(modifier = Modifier.height(16.dp))
        // --- Actions ---
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Cancel only calls onDismiss. The field states belong to the dialog, so they are
            // discarded once the dialog leaves composition.
            TextButton(
                onClick = onDismiss,
                modifier = Modifier.weight(1f)
            ) {
                // Cancel takes one third of the row width, and Save takes two thirds (weights 1
                // and 2, less the 12.dp gap).
                Text("Cancel", fontWeight = FontWeight.Bold)
            }
            // Save is the only path that sends the field values out through onSubmit.
            Button(
                onClick = remember(onSubmit) {
                    // submitDoctorForm is called while remember computes its value, not on click,
                    // and the function it returns becomes the click handler. That handler is
                    // rebuilt only when onSubmit changes. The holders are passed rather than their
                    // current values, so what is sent is whatever the handler reads from them when
                    // it runs.
                    submitDoctorForm(
                        onSubmit, nameState, brand1State, brand2State, brand3State, brand4State, brand5State, brand6State,
                        panNoState, dobState, qualificationState, regNoState, yearRegState,
                        selectedTerritoryIdState, contactNoState, emailIdState, addressState
                    )
                },
                modifier = Modifier.weight(2f),
                enabled = nameState.value.isNotBlank(),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF8B5CF6))
            ) {
                // The same label is used for both add and edit.
                Text("Save Doctor Record", fontWeight = FontWeight.Bold)
            }
        }
    }
}

/**
 * KOL doctor master: the doctors stored on the device, a form to add one or edit a tapped one, and a
 * sync that uploads unsynced doctors and then pulls the server's list.
 */
@Composable
fun KolDoctorMasterScreen(viewModel: KolDoctorViewModel, onBack: () -> Unit) {
    // Each flow is collected as Compose state, so any change to the list, the loading flag or the
    // error recomposes the screen.
    val doctors by viewModel.doctors.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()
    // The form's open flag and the doctor being edited are kept separately. A null editingDoctor
    // with showForm true means the form is adding a new doctor.
    var showForm by remember { mutableStateOf(false) }
    var editingDoctor by remember { mutableStateOf<KolDoctorEntity?>(null) }

    // Sync is handed off to the view model. The scaffold gets the loading, error and empty flags
    // to show while the list is refreshed.
    CrmMasterScaffold(
        title = "KOL Doctors",
        isLoading = isLoading,
        error = error,
        isEmpty = doctors.isEmpty(),
        emptyText = "No doctors yet",
        onBack = onBack,
        onSync = { viewModel.syncDoctors() },
        floatingActionButton = {
            FloatingActionButton(
                onClick = { editingDoctor = null; showForm = true },
                containerColor = Primary,
                contentColor = Color.White
            ) {
                // The add button clears editingDoctor before opening, so the form can't reopen
                // holding the last tapped doctor.
                Icon(Icons.Filled.Add, contentDescription = "Add Doctor")
            }
        }
    ) {
        // Keying rows by id lets list items keep their identity when a sync reorders or replaces
        // the list.
        items(doctors, key = { it.id }) { doctor ->
            CrmRecordCard(
                name = doctor.doctorName,
                details = listOf(doctor.doctorCode, doctor.qualification),
                status = doctor.verificationStatus ?: "",
                isStatusOk = doctor.verificationStatus == "Verified",
                synced = doctor.synced,
                onClick = { editingDoctor = doctor; showForm = true }
            )
        }
    }

    // The dialog is composed only while showForm is true. Closing it removes it from composition,
    // and its remembered field states go with it, so each opening starts fresh from the current
    // editingDoctor.
    if (showForm) {
        // The whole doctor list is passed so the dialog can work out the next code for a new
        // doctor.
        KolDoctorFormDialog(
            doctor = editingDoctor,
            doctors = doctors,
            viewModel = viewModel,
            onDismiss = { showForm = false }
        )
    }
}

/**
 * Hosts DoctorFormDialogContent full screen. The field states start from the edited doctor, or empty
 * when adding; the code shown when adding is the one addDoctor will generate (highest id + 1).
 */
@Composable
private fun KolDoctorFormDialog(
    doctor: KolDoctorEntity?,
    doctors: List<KolDoctorEntity>,
    viewModel: KolDoctorViewModel,
    onDismiss: () -> Unit
) {
    // An existing doctor keeps its code. Otherwise the code is "DR" plus the highest id + 1,
    // padded to 4 digits: ids 1, 7 and 3 give "DR0008", and an empty list gives "DR0001". Above
    // 9999 the number just grows wider, so 10000 gives "DR10000". This value isn't remembered, so
    // it is recomputed whenever the list changes while the form is open.
    val doctorCode = doctor?.doctorCode ?: "DR${String.format("%04d", (doctors.maxOfOrNull { it.id } ?: 0) + 1)}"
    // The stored brand mapping is parsed as a JSON object once per opening. A null mapping or text
    // that fails to parse leaves brands null, and then every slot starts empty.
    val brands = remember { doctor?.brandMapping?.let { runCatching { JSONObject(it) }.getOrNull() } }
    // Reads key brand_formulation_1 through _6. A missing key gives the "" fallback, and both that
    // and an empty string become null, so the slot shows no brand.
    fun brand(i: Int) = brands?.optString("brand_formulation_$i", "")?.takeIf { it.isNotEmpty() }

    // Each state is remembered without a key, so editing the fields survives recomposition.
    // Seeding from doctor only happens when the dialog enters composition.
    val nameState = remember { mutableStateOf(doctor?.doctorName ?: "") }
    val panNoState = remember { mutableStateOf(doctor?.panNo ?: "") }
    val dobState = remember { mutableStateOf(doctor?.dateOfBirth ?: "") }
    val qualificationState = remember { mutableStateOf(doctor?.qualification ?: "") }
    val regNoState = remember { mutableStateOf(doctor?.registrationNo ?: "") }
    // A null year of registration becomes empty text, not "null".
    val yearRegState = remember { mutableStateOf(doctor?.yearOfRegistration?.toString() ?: "") }
    // The territory id may stay null, meaning no territory is chosen.
    val selectedTerritoryIdState = remember { mutableStateOf(doctor?.practiceTerritoryId) }
    val contactNoState = remember { mutableStateOf(doctor?.contactNo ?: "") }
    val emailIdState = remember { mutableStateOf(doctor?.emailId ?: "") }
    // Each brand state starts as the stored brand name for that slot, or null.
    val brand1State = remember { mutableStateOf(brand(1)) }
    val brand2State = remember { mutableStateOf(brand(2)) }
    val brand3State = remember { mutableStateOf(brand(3)) }
    val brand4State = remember { mutableStateOf(brand(4)) }
    val brand5State = remember { mutableStateOf(brand(5)) }
    val brand6State = remember { mutableStateOf(brand(6)) }
    // The address is seeded last, in the same way as the other text fields.
    val addressState = remember { mutableStateOf(doctor?.residenceAddress ?: "") }

    // With the platform default width turned off, the Surface can fill the whole window instead of
    // the narrower standard dialog width.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(modifier = Modifier.fillMaxSize(), color = Color.White) {
            // Everything the content edits is created above, so this call passes holders and
            // callbacks only.
            DoctorFormDialogContent(
                doctor = doctor,
                doctorCode = doctorCode,
                viewModel = viewModel,
                nameState = nameState,
                panNoState = panNoState,
                dobState = dobState,
                qualificationState = qualificationState,
                regNoState = regNoState,
                yearRegState = yearRegState,
                selectedTerritoryIdState = selectedTerritoryIdState,
                contactNoState = contactNoState,
                emailIdState = emailIdState,
                brand1State = brand1State,
                brand2State = brand2State,
                brand3State = brand3State,
                brand4State = brand4State,
                brand5State = brand5State,
                brand6State = brand6State,
                addressState = addressState,
                onDismiss = onDismiss,
                onSubmit = { name, pan, dob, qualification, regNo, yearReg, territoryId, contact, email, brandMapping, address ->
                    if (doctor == null) {
                        // A null doctor means the form was opened from the add button.
                        viewModel.addDoctor(name, pan, dob, qualification, regNo, yearReg, territoryId, contact, email, brandMapping, address)
                    } else {
                        // Editing passes the original entity along with the new values.
                        viewModel.updateDoctor(doctor, name, pan, dob, qualification, regNo, yearReg, territoryId, contact, email, brandMapping, address)
                    }
                    onDismiss()
                }
            )
        }
    }
}
