package com.example.aldaxsfa.ui.dcr

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.People
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit

// Small label for a form field.
@Composable
internal fun DcrEntryFieldLabel(text: String, fontSize: TextUnit) {
    Text(text, fontSize = fontSize)
}

// Label of the joint work field.
internal fun jwFieldLabelContent(): @Composable () -> Unit = { Text("Joint Work") }

// Icon of the button that opens the joint work manager picker.
internal fun jwDialogIconContent(): @Composable () -> Unit = {
    Icon(Icons.Default.People, "Joint Work Managers", tint = Color.White.copy(0.5f))
}
