package com.example.aldaxsfa.ui.doctor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.example.aldaxsfa.theme.Primary
import com.example.aldaxsfa.theme.Success
import com.google.gson.Gson

/**
 * Labelled text field of the CRM master forms. A read-only field shows its value but takes no input.
 */
@Composable
fun CrmTextField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    isReadOnly: Boolean = false,
    textColor: Color = Color.Unspecified,
    singleLine: Boolean = true,
    minLines: Int = 1
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        placeholder = { Text(placeholder) },
        readOnly = isReadOnly,
        singleLine = singleLine,
        minLines = minLines,
        textStyle = LocalTextStyle.current.copy(color = textColor),
        modifier = modifier.fillMaxWidth()
    )
}

/**
 * Labelled field that cannot be typed into; a tap anywhere on it calls onClick (for example to open a
 * date picker).
 */
@Composable
fun CrmClickableField(
    label: String,
    value: String,
    onClick: () -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    trailingContent: @Composable () -> Unit = {}
) {
    Box(modifier = modifier) {
        OutlinedTextField(
            value = value,
            onValueChange = { },
            label = { Text(label) },
            placeholder = { Text(placeholder) },
            readOnly = true,
            singleLine = true,
            trailingIcon = trailingContent,
            modifier = Modifier.fillMaxWidth()
        )
        Box(modifier = Modifier.matchParentSize().clickable(onClick = onClick))
    }
}

/**
 * Labelled drop-down showing selectedValue; picking an option passes the option itself to
 * onOptionSelected, and the caller decides what the field shows next.
 */
@Composable
fun <T> CrmDropdown(
    label: String,
    selectedValue: String,
    options: List<T>,
    optionLabel: (T) -> String,
    onOptionSelected: (T) -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = OutlinedTextFieldDefaults.shape
) {
    var expanded by remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(expanded = expanded, onExpandedChange = { expanded = it }, modifier = modifier) {
        OutlinedTextField(
            value = selectedValue,
            onValueChange = { },
            readOnly = true,
            singleLine = true,
            label = { Text(label) },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
            shape = shape,
            modifier = Modifier
                .menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable)
                .fillMaxWidth()
        )
        ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            options.forEach { option ->
                DropdownMenuItem(
                    text = { Text(optionLabel(option)) },
                    onClick = {
                        onOptionSelected(option)
                        expanded = false
                    }
                )
            }
        }
    }
}

/**
 * Screen frame of the CRM masters: a top bar with Back and Sync (disabled while loading), then a
 * progress bar while loading, the error if any, emptyText when there is nothing to list and the
 * loading has finished, and the list itself.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CrmMasterScaffold(
    title: String,
    isLoading: Boolean,
    error: String?,
    isEmpty: Boolean,
    emptyText: String,
    onBack: () -> Unit,
    onSync: () -> Unit,
    floatingActionButton: @Composable () -> Unit = {},
    content: LazyListScope.() -> Unit
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title, fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    IconButton(onClick = onSync, enabled = !isLoading) {
                        Icon(Icons.Default.Sync, contentDescription = "Sync")
                    }
                }
            )
        },
        floatingActionButton = floatingActionButton
    ) { paddingValues ->
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            if (isLoading) LinearProgressIndicator(modifier = Modifier.fillMaxWidth(), color = Primary)
            error?.let {
                Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(16.dp))
            }
            if (isEmpty && !isLoading) {
                Text(emptyText, modifier = Modifier.padding(16.dp))
            }
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                content()
            }
        }
    }
}

/**
 * Tappable card of one CRM master record: the name in bold, the non-blank details joined by " • ",
 * the status (green when isStatusOk, amber otherwise) and "Not synced" until the record is uploaded.
 */
@Composable
fun CrmRecordCard(
    name: String,
    details: List<String?>,
    status: String,
    isStatusOk: Boolean,
    synced: Boolean,
    onClick: () -> Unit
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp)
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(name, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            Text(details.filterNot { it.isNullOrBlank() }.joinToString(" • "), fontSize = 14.sp)
            Text(
                text = status,
                fontSize = 13.sp,
                color = if (isStatusOk) Success else Color(0xFFF59E0B)
            )
            if (!synced) Text("Not synced", fontSize = 12.sp, color = Color.Gray)
        }
    }
}

/**
 * Form dialog of the CRM masters: the title in bold, the form content, a confirm button labelled
 * confirmLabel (enabled per confirmEnabled) and Cancel.
 */
@Composable
fun CrmFormDialog(
    title: String,
    confirmLabel: String,
    confirmEnabled: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit
) {
    // Not wrap-content: a wrap-content dialog window holding a text field never settles under the
    // test runner (Robolectric), so the dialog fills the width less a margin.
    AlertDialog(
        onDismissRequest = onDismiss,
        modifier = Modifier.padding(horizontal = 24.dp),
        properties = DialogProperties(usePlatformDefaultWidth = false),
        title = { Text(title, fontWeight = FontWeight.Bold) },
        text = content,
        confirmButton = {
            Button(onClick = onConfirm, enabled = confirmEnabled) { Text(confirmLabel) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Cancel") }
        }
    )
}

/**
 * Builds the Save click of the doctor form: reads every state when clicked and passes the values in
 * KolDoctorViewModel.addDoctor's order. The year becomes null unless it is a number. The chosen
 * brands become one JSON object under the keys brand_formulation_1 to brand_formulation_6, the
 * mapping DcrViewModel.selectDoctor reads; empty slots are left out.
 */
fun submitDoctorForm(
    onSubmit: (String, String, String, String, String, Int?, Int?, String, String, String, String) -> Unit,
    nameState: MutableState<String>,
    brand1State: MutableState<String?>,
    brand2State: MutableState<String?>,
    brand3State: MutableState<String?>,
    brand4State: MutableState<String?>,
    brand5State: MutableState<String?>,
    brand6State: MutableState<String?>,
    panNoState: MutableState<String>,
    dobState: MutableState<String>,
    qualificationState: MutableState<String>,
    regNoState: MutableState<String>,
    yearRegState: MutableState<String>,
    selectedTerritoryIdState: MutableState<Int?>,
    contactNoState: MutableState<String>,
    emailIdState: MutableState<String>,
    addressState: MutableState<String>
): () -> Unit = {
    val brands = listOf(brand1State, brand2State, brand3State, brand4State, brand5State, brand6State)
    val brandMapping = brands.mapIndexedNotNull { i, state ->
        state.value?.takeIf { it.isNotBlank() }?.let { "brand_formulation_${i + 1}" to it }
    }.toMap()
    onSubmit(
        nameState.value,
        panNoState.value,
        dobState.value,
        qualificationState.value,
        regNoState.value,
        yearRegState.value.trim().toIntOrNull(),
        selectedTerritoryIdState.value,
        contactNoState.value,
        emailIdState.value,
        Gson().toJson(brandMapping),
        addressState.value
    )
}
