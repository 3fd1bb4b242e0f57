package com.example.aldaxsfa.ui.dcr

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Trailing arrow of the joint work field, pointing up while the menu is open.
@OptIn(ExperimentalMaterial3Api::class)
internal fun JwFieldTrailingContent(jwExpanded: MutableState<Boolean>): @Composable () -> Unit = {
    ExposedDropdownMenuDefaults.TrailingIcon(expanded = jwExpanded.value)
}

// Closes the joint work menu.
internal fun JwDropdownDismissAction(jwExpanded: MutableState<Boolean>): () -> Unit = DcrEntryDoctorDialogDismiss(jwExpanded)

// Text of one joint work option.
internal fun JwMenuItemLabel(option: String): @Composable () -> Unit = { Text(option) }

// Records the picked option; "Yes" also opens the manager dialog. The menu closes either way.
internal class JwMenuItemClick(
    private val viewModel: DcrViewModel,
    private val option: String,
    private val jwExpanded: MutableState<Boolean>,
    private val showJwDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        viewModel.onJointWorkChange(option)
        if (option == "Yes") showJwDialog.value = true
        jwExpanded.value = false
    }
}
