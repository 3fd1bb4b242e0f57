/*
 * Starts e-detailing playback with a comma-joined list of IDs, using every loaded detailing when
 * no brand was picked, and shows a toast when there is nothing to play.
 */
package com.example.aldaxsfa.ui.dcr

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.example.aldaxsfa.data.local.entity.DetailingEntity

class DcrStartDetailingAction(
    private val detailedBrands: SnapshotStateList<Int>,
    private val context: Context,
    private val onStartDetailing: (String) -> Unit,
    private val detailings: State<List<DetailingEntity>>
) : () -> Unit {
    override fun invoke() {
        val idsToPlay = if (detailedBrands.isEmpty()) {
            detailings.value.map { it.id }.joinToString(",")
        } else {
            detailedBrands.joinToString(",")
        }

        // The string is empty only when both lists are empty; for example, picked brands [3, 7]
        // give "3,7".
        if (idsToPlay.isEmpty()) {
            Toast.makeText(context, "No e-Detailing slides found to play.", Toast.LENGTH_SHORT).show()
        } else {
            onStartDetailing(idsToPlay)
        }
    }
}
