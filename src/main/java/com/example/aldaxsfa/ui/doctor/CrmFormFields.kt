package com.example.aldaxsfa.ui.doctor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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
    modifier: Modifier = Modifier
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
