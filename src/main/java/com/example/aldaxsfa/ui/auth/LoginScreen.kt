/*
 * Collects the auth view model's UI state and keeps five form fields in saveable local state, so
 * typed values survive configuration changes. Every field edit goes through one helper that also
 * drops a shown error. The Login button sends all fields to viewModel.login, and a LaunchedEffect
 * watches the state to leave on Success. While Loading, a spinner replaces the button, so a second
 * login cannot be started from this screen until the state changes.
 */
package com.example.aldaxsfa.ui.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp

/**
 * Sign-in form: server host, username, password, tenant id and financial year. Editing any field
 * clears a shown error; Success hands over to onLoginSuccess once.
 */
@Composable
fun LoginScreen(viewModel: AuthViewModel, onLoginSuccess: () -> Unit) {
    // The by delegate reads uiState's current value, so each use of state below sees the latest
    // emission.
    val state by viewModel.uiState.collectAsState()
    var host by rememberSaveable { mutableStateOf("") }
    var username by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    // Tenant ID starts as "1" and is the only field with a non-empty default.
    var tenantId by rememberSaveable { mutableStateOf("1") }
    var fy by rememberSaveable { mutableStateOf("") }

    // Keyed on state, so the effect restarts on every new state value and acts only when that
    // value is Success.
    LaunchedEffect(state) {
        if (state is AuthUiState.Success) {
            // The ViewModel outlives this screen, so it goes back to Idle before leaving.
            viewModel.clearError()
            onLoginSuccess()
        }
    }

    // The update runs first, then the error is cleared; clearError is called only while an Error
    // is shown, so typing during Idle or Loading does not touch the view model.
    fun edited(update: () -> Unit) {
        update()
        if (state is AuthUiState.Error) viewModel.clearError()
    }

    Scaffold { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(24.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("SFA Login", style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
            OutlinedTextField(value = host, onValueChange = { edited { host = it } }, label = { Text("Server Host") }, singleLine = true, modifier = Modifier.fillMaxWidth())
            OutlinedTextField(value = username, onValueChange = { edited { username = it } }, label = { Text("Username") }, singleLine = true, modifier = Modifier.fillMaxWidth())
            OutlinedTextField(
                value = password, onValueChange = { edited { password = it } }, label = { Text("Password") }, singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password), modifier = Modifier.fillMaxWidth()
            )
            // Non-digits are stripped, so pasting "12a3" stores "123".
            OutlinedTextField(
                value = tenantId, onValueChange = { v -> edited { tenantId = v.filter { it.isDigit() } } }, label = { Text("Tenant ID") }, singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number), modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(value = fy, onValueChange = { edited { fy = it } }, label = { Text("Financial Year") }, singleLine = true, modifier = Modifier.fillMaxWidth())

            (state as? AuthUiState.Error)?.let { Text(it.message, color = MaterialTheme.colorScheme.error) }

            if (state is AuthUiState.Loading) {
                CircularProgressIndicator()
            } else {
                Button(
                    onClick = { viewModel.login(host, username, password, tenantId.toIntOrNull() ?: 0, fy) },
                    modifier = Modifier.fillMaxWidth()
                ) { Text("Login") }
            }
        }
    }
}
