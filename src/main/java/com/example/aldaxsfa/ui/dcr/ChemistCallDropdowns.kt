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
    OutlinedTextField(
        value = selectedChemLocal.value?.name ?: "Select Chemist", onValueChange = {}, readOnly = true,
        label = { Text("Chemist") },
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = chemExpandedLocal.value) },
        modifier = Modifier.menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable, true).fillMaxWidth(), shape = RoundedCornerShape(12.dp),
        colors = OutlinedTextFieldDefaults.colors(focusedTextColor = Color.White, unfocusedTextColor = Color.White, focusedBorderColor = Color(0xFF334155), unfocusedBorderColor = Color(0xFF1E293B))
    )
    ExposedDropdownMenu(expanded = chemExpandedLocal.value, onDismissRequest = { chemExpandedLocal.value = false }, modifier = Modifier.background(Color(0xFF1E293B))) {
        chemists.value.forEach { chemist ->
            DropdownMenuItem(text = { Text(chemist.name, color = Color.White) }, onClick = { selectedChemLocal.value = chemist; chemExpandedLocal.value = false })
        }
    }
}

// POB brand picker: the brand's name is what gets booked.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ExposedDropdownMenuBoxScope.BrandDropdownItems(
    pobBrandLocal: MutableState<String?>,
    brandExpandedLocal: MutableState<Boolean>,
    brands: State<List<DetailingEntity>>
) {
    OutlinedTextField(
        value = pobBrandLocal.value ?: "Select Brand", onValueChange = {}, readOnly = true,
        label = { Text("POB Brand") },
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = brandExpandedLocal.value) },
        modifier = Modifier.menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable, true).fillMaxWidth(), shape = RoundedCornerShape(12.dp),
        colors = OutlinedTextFieldDefaults.colors(focusedTextColor = Color.White, unfocusedTextColor = Color.White, focusedBorderColor = Color(0xFF334155), unfocusedBorderColor = Color(0xFF1E293B))
    )
    ExposedDropdownMenu(expanded = brandExpandedLocal.value, onDismissRequest = { brandExpandedLocal.value = false }, modifier = Modifier.background(Color(0xFF1E293B))) {
        brands.value.forEach { brand ->
            DropdownMenuItem(text = { Text(DetailingNameLabel(brand).toString(), color = Color.White) }, onClick = { pobBrandLocal.value = brand.detailingName; brandExpandedLocal.value = false })
        }
    }
}
