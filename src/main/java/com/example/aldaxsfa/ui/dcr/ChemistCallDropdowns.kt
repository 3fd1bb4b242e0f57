/*
 * Builds the two exposed-dropdown pickers of the chemist call dialog on one generic helper. Each
 * wrapper turns its MutableState into the text to show, using a placeholder while nothing is
 * picked. It also supplies a label function for the menu items and a callback that writes the pick
 * back. The helper draws the read-only anchor field and the menu. The caller's expanded
 * MutableState is opened by the enclosing ExposedDropdownMenuBox and closed by the helper on a
 * pick or a dismiss. Because the functions are extensions on ExposedDropdownMenuBoxScope, they can
 * only be called inside such a box.
 */
package com.example.aldaxsfa.ui.dcr

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.example.aldaxsfa.data.local.entity.ChemistEntity
import com.example.aldaxsfa.data.local.entity.DetailingEntity

// Chemist picker of the chemist call dialog: a read-only field and one item per chemist of the patch.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ExposedDropdownMenuBoxScope.ChemDropdownItems(
    selectedChemLocal: MutableState<ChemistEntity?>,
    chemExpandedLocal: MutableState<Boolean>,
    chemists: State<List<ChemistEntity>>
) {
    // The placeholder shows while selectedChemLocal is null. A pick stores the whole
    // ChemistEntity, so the field then shows that chemist's name.
    PickerDropdownItems(selectedChemLocal.value?.name ?: "Select Chemist", "Chemist", chemExpandedLocal, chemists, itemLabel = { it.name }) { selectedChemLocal.value = it }
}

// POB brand picker: the brand's name is what gets booked.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ExposedDropdownMenuBoxScope.BrandDropdownItems(
    pobBrandLocal: MutableState<String?>,
    brandExpandedLocal: MutableState<Boolean>,
    brands: State<List<DetailingEntity>>
) {
    // Menu items are labelled through DetailingNameLabel, but the pick stores the raw
    // detailingName. The field therefore shows that stored string, not the item label.
    PickerDropdownItems(pobBrandLocal.value ?: "Select Brand", "POB Brand", brandExpandedLocal, brands, itemLabel = { DetailingNameLabel(it).toString() }) { pobBrandLocal.value = it.detailingName }
}

// Read-only field showing value, and a menu with one item per entry; a pick is passed to onPick
// and closes the menu.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun <T> ExposedDropdownMenuBoxScope.PickerDropdownItems(
    value: String,
    label: String,
    expanded: MutableState<Boolean>,
    items: State<List<T>>,
    itemLabel: (T) -> String,
    onPick: (T) -> Unit
) {
    // onValueChange drops input and readOnly is true, so the text changes only when the caller's
    // state recomposes value. menuAnchor with PrimaryNotEditable and enabled true lets a tap on
    // the field toggle the box.
    OutlinedTextField(
        value = value, onValueChange = {}, readOnly = true,
        label = { Text(label) },
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) },
        modifier = Modifier.menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable, true).fillMaxWidth(), shape = RoundedCornerShape(12.dp),
        colors = OutlinedTextFieldDefaults.colors(focusedTextColor = Color.White, unfocusedTextColor = Color.White, focusedBorderColor = Color(0xFF334155), unfocusedBorderColor = Color(0xFF1E293B))
    )
    // Dismissing the menu by an outside tap or back only collapses it and leaves the current pick
    // unchanged.
    ExposedDropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }, modifier = Modifier.background(Color(0xFF1E293B))) {
        // items.value is read inside the menu, so a changed list recomposes it. An empty list
        // gives an empty menu, with no placeholder item like the one the doctor menu shows.
        items.value.forEach { item ->
            DropdownMenuItem(text = { Text(itemLabel(item), color = Color.White) }, onClick = { onPick(item); expanded.value = false })
        }
    }
}
