/*
 * Persists the current phone, email and address state values to SharedPreferences under fixed
 * keys, then confirms with a short toast.
 */
package com.example.aldaxsfa.ui.dashboard

import android.content.Context
import android.content.SharedPreferences
import android.widget.Toast
import androidx.compose.runtime.MutableState

internal class SaveProfileAction(
    private val prefs: SharedPreferences,
    private val context: Context,
    private val phoneState: MutableState<String>,
    private val emailState: MutableState<String>,
    private val addressState: MutableState<String>
) : Function0<Unit> {
    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * the toast shows without waiting, and empty values are stored as they are.
     */
    override fun invoke() {
        prefs.edit()
            .putString("profile_phone", phoneState.value)
            .putString("profile_email", emailState.value)
            .putString("profile_address", addressState.value)
            .apply()
        Toast.makeText(context, "Personal details saved offline!", Toast.LENGTH_SHORT).show()
    }
}
