package com.example.aldaxsfa.ui.components

import android.app.DatePickerDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import java.util.Calendar
import java.util.Locale

/**
 * Date picker dialog that opens on today and passes the picked day to onPick as yyyy-MM-dd. The
 * date is formatted with Locale.US so its digits are ASCII whatever the device language. The
 * caller opens it with show().
 */
@Composable
fun rememberIsoDatePickerDialog(onPick: (String) -> Unit): DatePickerDialog {
    val context = LocalContext.current
    val currentOnPick by rememberUpdatedState(onPick)
    return remember(context) {
        val calendar = Calendar.getInstance()
        DatePickerDialog(
            context,
            { _, year, month, day -> currentOnPick(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)) },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
    }
}
