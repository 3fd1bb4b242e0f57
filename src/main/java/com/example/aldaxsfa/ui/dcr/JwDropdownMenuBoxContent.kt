package com.example.aldaxsfa.ui.dcr

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Extracted lambda for ExposedDropdownMenuBox
internal class JwDropdownMenuBoxContent(
    private val jointWork: androidx.compose.runtime.State<String>,
    private val jwExpanded: androidx.compose.runtime.MutableState<Boolean>,
    private val viewModel: DcrViewModel,
    private val showJwDialog: androidx.compose.runtime.MutableState<Boolean>
) {
    @Composable
    operator fun invoke(p1: androidx.compose.material3.ExposedDropdownMenuBoxScope) {
        val value = jointWork.value
        val label = dcrEntryFieldLabelContent()
        val trailingIcon = JwFieldTrailingContent(jwExpanded)
        // The field is read-only, so the value changes only when a menu item is picked.
        val changeAction = IgnoreStringAction
        val colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor         = Color.White,
            unfocusedTextColor       = Color.White,
            focusedBorderColor       = Color(0xFF334155),
            unfocusedBorderColor     = Color(0xFF1E293B)
        )
        // menuAnchor comes from the box scope, so the dropdown opens under this field and at its
        // width.
        val anchor = with(p1) { Modifier.menuAnchor() }.fillMaxWidth()
        val shape = RoundedCornerShape(12.dp)
        OutlinedTextField(
            value = value,
            onValueChange = changeAction,
            modifier = anchor,
            readOnly = true,
            label = label,
            trailingIcon = trailingIcon,
            shape = shape,
            colors = colors
        )

        val expanded = jwExpanded.value
        // Remembered without keys, so this keeps the jwExpanded state given on first composition.
        val onDismiss = remember { JwDropdownDismissAction(jwExpanded) }
        val modifier = Modifier.background(Color(0xFF1E293B))
        // Built again on every recomposition. It takes the same state objects each time.
        val content = JwDropdownMenuContent(viewModel, jwExpanded, showJwDialog)
        p1.ExposedDropdownMenu(expanded, onDismiss, modifier) { content(this) }
    }
}
