package com.example.aldaxsfa.ui.dcr

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.example.aldaxsfa.data.local.entity.ChemistEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Writes each value it is given into the state holder; the chemist call dialog's menus and
// text fields use it as their change handler.
internal class StateSetter<T>(private val state: MutableState<T>) : (T) -> Unit {
    override fun invoke(value: T) {
        state.value = value
    }
}

// Opens or closes the chemist menu as the menu box asks.
internal typealias ChemExpandedChange = StateSetter<Boolean>

// Opens or closes the POB brand menu as the menu box asks.
internal typealias BrandExpandedChange = StateSetter<Boolean>

// Keeps the POB quantity as typed; SaveCallAction parses it.
internal typealias PobQtyChange = StateSetter<String>

internal typealias RemarksChange = StateSetter<String>

// Sets the chemist dialog's open flag to false; the dialog's Cancel and dismiss use it.
internal fun ChemistVisitDialogDismiss(showChemistVisitDialog: MutableState<Boolean>): () -> Unit = DcrEntryDoctorDialogDismiss(showChemistVisitDialog)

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
            checkInTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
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
