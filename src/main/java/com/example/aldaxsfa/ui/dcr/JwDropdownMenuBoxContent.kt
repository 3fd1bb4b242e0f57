/*
 * Draws, inside an ExposedDropdownMenuBox scope, a read-only text field that anchors the joint
 * work menu, then the menu itself. The field shows the current jointWork value and discards typed
 * input. The jwExpanded flag decides whether the menu is open, and it is also handed to the
 * trailing icon, the dismiss action and the menu items. The menu items receive the view model and
 * showJwDialog as well.
 */
package com.example.aldaxsfa.ui.dcr

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// The content of the joint work ExposedDropdownMenuBox.
internal class JwDropdownMenuBoxContent(
    private val jointWork: State<String>,
    private val jwExpanded: MutableState<Boolean>,
    private val viewModel: DcrViewModel,
    private val showJwDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: ExposedDropdownMenuBoxScope) {
        val colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor         = Color.White,
            unfocusedTextColor       = Color.White,
            focusedBorderColor       = Color(0xFF334155),
            unfocusedBorderColor     = Color(0xFF1E293B)
        )
        OutlinedTextField(
            value = jointWork.value,
            onValueChange = IgnoreStringAction,
            modifier = with(scope) { Modifier.menuAnchor() }.fillMaxWidth(),
            readOnly = true,
            label = jwFieldLabelContent(),
            trailingIcon = JwFieldTrailingContent(jwExpanded),
            shape = RoundedCornerShape(12.dp),
            colors = colors
        )

        val onDismiss = remember { JwDropdownDismissAction(jwExpanded) }
        val content = JwDropdownMenuContent(viewModel, jwExpanded, showJwDialog)
        // The menu's ColumnScope receiver is passed on to the item content.
        scope.ExposedDropdownMenu(jwExpanded.value, onDismiss, Modifier.background(Color(0xFF1E293B))) { content(this) }
    }
}
