package com.example.aldaxsfa.ui.dcr

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.aldaxsfa.theme.success

/**
 * Shows one chemist visit card with a button that deletes it.
 */
@Composable
internal fun ChemistVisitItemContent(
    chemistVisits: State<List<ChemistVisitItem>>,
    index: Int,
    viewModel: DcrViewModel,
    visit: ChemistVisitItem
) {
    Row(
        modifier = Modifier.padding(12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the text the leftover width, so the delete button keeps its size.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = visit.chemist.name,
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(
                modifier = Modifier.height(2.dp)
            )
            // The booking line shows only when a brand is set and the quantity is above zero.
            if (!visit.pobBrand.isNullOrEmpty() && visit.pobQty > 0) {
                Text(
                    text = "POB Booking: " + visit.pobBrand + " x " + visit.pobQty,
                    color = success,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // An empty remark hides the feedback line.
            if (visit.remarks.length > 0) {
                Text(
                    text = "Feedback: " + visit.remarks,
                    color = Color.LightGray,
                    fontSize = 12.sp
                )
            }
        }
        // Removes this visit from the current list of chemist visits
        val onDelete: () -> Unit = remember(
            chemistVisits,
            index,
            viewModel
        ) {
            // The list is read when the button is clicked, not when the action is built, so
            // the removal applies to the latest visits. removeAt throws if index is no longer
            // within that list. The copy leaves the current list untouched until the view
            // model takes the new one.
            RemoveChemistVisitAction(index, viewModel, chemistVisits)
        }
        IconButton(
            onClick = onDelete
        ) {
            Icon(
                imageVector = Icons.Default.Delete,
                contentDescription = "Delete"
            )
        }
    }
}
