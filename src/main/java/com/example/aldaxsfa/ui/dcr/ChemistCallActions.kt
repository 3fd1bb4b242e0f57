package com.example.aldaxsfa.ui.dcr

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.example.aldaxsfa.data.local.entity.ChemistEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Opens or closes the chemist menu as the menu box asks.
internal class ChemExpandedChange(private val chemExpandedLocal: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(expanded: Boolean) {
        chemExpandedLocal.value = expanded
    }
}

// Opens or closes the POB brand menu as the menu box asks.
internal class BrandExpandedChange(private val brandExpandedLocal: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(expanded: Boolean) {
        brandExpandedLocal.value = expanded
    }
}

// Keeps the POB quantity as typed; SaveCallAction parses it.
internal class PobQtyChange(private val pobQtyLocal: MutableState<String>) : (String) -> Unit {
    override fun invoke(text: String) {
        pobQtyLocal.value = text
    }
}

internal class RemarksChange(private val remarksLocal: MutableState<String>) : (String) -> Unit {
    override fun invoke(text: String) {
        remarksLocal.value = text
    }
}

// Sets the chemist dialog's open flag to false; the dialog's Cancel and dismiss use it.
internal class ChemistVisitDialogOpen(private val showChemistVisitDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showChemistVisitDialog.value = false
    }
}

/**
 * Appends the chemist call to the view model's visits, then clears the form and closes the dialog.
 * A quantity that is not a whole number counts as 0, which hides the POB line of the row.
 */
internal class SaveCallAction(
    private val viewModel: DcrViewModel,
    private val context: Context,
    private val selectedChemLocal: MutableState<ChemistEntity?>,
    private val pobBrandLocal: MutableState<String?>,
    private val pobQtyLocal: MutableState<String>,
    private val remarksLocal: MutableState<String>,
    private val showChemistVisitDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val chemist = selectedChemLocal.value ?: return
        val item = ChemistVisitItem(
            chemist = chemist,
            pobBrand = pobBrandLocal.value,
            pobQty = pobQtyLocal.value.trim().toIntOrNull() ?: 0,
            remarks = remarksLocal.value,
            checkedInLat = null,
            checkedInLng = null,
            checkInTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
        )
        viewModel.chemistVisits.value = viewModel.chemistVisits.value + item
        selectedChemLocal.value = null
        pobBrandLocal.value = null
        pobQtyLocal.value = ""
        remarksLocal.value = ""
        showChemistVisitDialog.value = false
        Toast.makeText(context, "Chemist call logged", Toast.LENGTH_SHORT).show()
    }
}
