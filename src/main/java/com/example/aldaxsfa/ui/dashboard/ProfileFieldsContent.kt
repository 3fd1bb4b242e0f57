/*
 * Renders a padded column with a bold heading and three outlined text fields bound to caller-owned
 * phone, email and address MutableState holders. Every keystroke writes the new text straight into
 * the matching holder, so the caller sees edits at once and recomposition redraws each field from
 * that value; nothing here stores the text anywhere else.
 */
package com.example.aldaxsfa.ui.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Card content with the editable phone, email and address fields.
internal class ProfileFieldsContent(
    private val corporateBlue: Color,
    private val textFieldBg: Color,
    private val lightBlue: Color,
    private val textLight: Color,
    private val phoneState: MutableState<String>,
    private val emailState: MutableState<String>,
    private val addressState: MutableState<String>
) {
    /**
     * Calling the instance like a function composes the content, and the colors come from
     * constructor fields, so one instance keeps the same theme across recompositions.
     */
    @Composable
    operator fun invoke(
        cardScope: ColumnScope
    ) {
        // A 16 dp padding on every side and a 16 dp gap between children keep the heading and the
        // fields evenly spaced.
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text("Personal Details", color = corporateBlue, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            // One 12 dp rounded shape is given to all three fields so their corners match.
            val shape = RoundedCornerShape(12.dp)
            // One palette is shared by all three fields too. The unfocused border is the corporate
            // blue at 20% alpha, and focus switches both border and label to the light blue.
            val fieldColors = OutlinedTextFieldDefaults.colors(focusedContainerColor = textFieldBg, unfocusedContainerColor = textFieldBg, focusedBorderColor = lightBlue, unfocusedBorderColor = corporateBlue.copy(alpha = 0.2f), focusedLabelColor = lightBlue, unfocusedLabelColor = textLight)
            // This is a controlled field: it shows phoneState.value and writes every change back,
            // so typed text appears only through that state update. No filtering or validation is
            // applied.
            OutlinedTextField(
                value = phoneState.value,
                onValueChange = { phoneState.value = it },
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(color = corporateBlue),
                label = { Text("Phone") },
                shape = shape,
                colors = fieldColors
            )
            // Email uses the same binding, and any text is accepted, including an empty string.
            OutlinedTextField(
                value = emailState.value,
                onValueChange = { emailState.value = it },
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(color = corporateBlue),
                label = { Text("Email") },
                shape = shape,
                colors = fieldColors
            )
            // Address grows to at most 3 visible lines, and longer text scrolls inside the field
            // instead of enlarging it.
            OutlinedTextField(
                value = addressState.value,
                onValueChange = { addressState.value = it },
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(color = corporateBlue),
                label = { Text("Address") },
                maxLines = 3,
                shape = shape,
                colors = fieldColors
            )
        }
    }
}
