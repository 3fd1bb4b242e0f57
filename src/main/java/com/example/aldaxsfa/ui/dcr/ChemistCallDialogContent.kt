/*
 * Renders the chemist call form from state objects that the caller owns, so selections, typed text
 * and the dialog flag survive recomposition and can be read outside this class. invoke draws a
 * fixed title, a scrolling middle section of pickers and text fields, and a fixed action row. Each
 * input writes back through a small handler object that wraps a single MutableState. The quantity
 * field appears only once a brand is chosen. Save is enabled only while a chemist is chosen, and
 * it hands all four form states plus the dialog flag to SaveCallAction.
 */
package com.example.aldaxsfa.ui.dcr

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.aldaxsfa.data.local.entity.ChemistEntity
import com.example.aldaxsfa.data.local.entity.DetailingEntity
import com.example.aldaxsfa.theme.success

/** Body of the chemist call logging dialog: chemist and brand pickers, POB quantity, remarks and actions. */
class ChemistCallDialogContent(
    private val chemExpandedLocal: MutableState<Boolean>,
    private val selectedChemLocal: MutableState<ChemistEntity?>,
    private val chemists: State<List<ChemistEntity>>,
    private val brandExpandedLocal: MutableState<Boolean>,
    private val pobBrandLocal: MutableState<String?>,
    private val brands: State<List<DetailingEntity>>,
    private val pobQtyLocal: MutableState<String>,
    private val remarksLocal: MutableState<String>,
    private val viewModel: DcrViewModel,
    private val context: Context,
    private val showChemistVisitDialog: MutableState<Boolean>
) {
    /**
     * Each call reads the state values directly, so any change to a selection, a flag or the text
     * recomposes this body.
     */
    @Composable
    @OptIn(ExperimentalMaterial3Api::class)
    operator fun invoke() {
        // fillMaxSize fills the dialog, so the weighted child below gets a bounded height.
        Column(
            modifier = Modifier.fillMaxSize().padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            Text("Log Chemist Call", color = Color(0xFF38BDF8), fontWeight = FontWeight.Bold, fontSize = 18.sp)
            // weight(1f) gives this section the height left after the title and buttons, and that
            // height lets verticalScroll scroll the fields while the header and action row stay in
            // place.
            Column(Modifier.weight(1f).verticalScroll(rememberScrollState()), Arrangement.spacedBy(12.dp)) {
                // remember has no keys, so the handler built on the first composition is reused
                // for the life of this call site. The same holds for the other unkeyed handlers
                // below.
                ExposedDropdownMenuBox(chemExpandedLocal.value, remember { ChemExpandedChange(chemExpandedLocal) }, Modifier.fillMaxWidth()) {
                    // The selection and the expanded flag are passed together, so the item
                    // composable can set both on a pick.
                    ChemDropdownItems(selectedChemLocal, chemExpandedLocal, chemists)
                }
                ExposedDropdownMenuBox(brandExpandedLocal.value, remember { BrandExpandedChange(brandExpandedLocal) }, Modifier.fillMaxWidth()) {
                    // The brand is stored in pobBrandLocal, which the quantity field's visibility
                    // depends on.
                    BrandDropdownItems(pobBrandLocal, brandExpandedLocal, brands)
                }
                // A null brand hides the field, but it does not clear pobQtyLocal, so earlier text
                // stays in state.
                if (pobBrandLocal.value != null) {
                    OutlinedTextField(
                        value = pobQtyLocal.value,
                        onValueChange = remember { PobQtyChange(pobQtyLocal) },
                        label = { Text("POB Quantity") },
                        placeholder = { Text("Enter quantity") },
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(12.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = Color.White,
                            unfocusedTextColor = Color.White,
                            focusedBorderColor = Color(0xFF334155),
                            unfocusedBorderColor = Color(0xFF1E293B)
                        )
                    )
                }
                // Remarks is always shown, whether or not a brand is chosen.
                OutlinedTextField(
                    value = remarksLocal.value,
                    onValueChange = remember { RemarksChange(remarksLocal) },
                    label = { Text("Remarks") },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = Color.White,
                        unfocusedTextColor = Color.White,
                        focusedBorderColor = Color(0xFF334155),
                        unfocusedBorderColor = Color(0xFF1E293B)
                    )
                )
            }
            // With weights of 1 and 2 the buttons split the width left after the 10dp gap. For
            // example, a 310dp row leaves 300dp, which gives Cancel 100dp and Save 200dp.
            Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(10.dp), Alignment.Top) {
                // Cancel passes only the dialog visibility flag to its handler.
                TextButton(
                    onClick = remember { ChemistVisitDialogDismiss(showChemistVisitDialog) },
                    modifier = Modifier.weight(1f),
                    content = { Text("Cancel") }
                )
                // This handler is keyed on viewModel and context, so it is rebuilt when either
                // changes. The state objects are not keys.
                Button(
                    onClick = remember(viewModel, context) {
                        // The whole state objects are passed, not their current values, so the
                        // action reads whatever they hold when it runs.
                        SaveCallAction(viewModel, context, selectedChemLocal, pobBrandLocal, pobQtyLocal, remarksLocal, showChemistVisitDialog)
                    },
                    enabled = selectedChemLocal.value != null,
                    modifier = Modifier.weight(2f),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = success),
                    content = { Text("Save") }
                )
            }
        }
    }
}
