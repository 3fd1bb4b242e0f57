/*
 * Edits the user's contact details stored in the "sfa_prefs" shared preferences. On entry the
 * three fields are copied into remembered MutableStates. ProfileFieldsContent edits those states,
 * and only the save button's action receives the preferences together with the states. The top
 * bar, avatar and button content are constant lambdas from another file, so this screen builds
 * only the parts that capture its own state.
 */
package com.example.aldaxsfa.ui.dashboard

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Phone, email and address, kept offline in the app's preferences. Every composable lambda here
 * captures something: the constant ones are the values in ProfileScreenParts.kt.
 */
@Composable
fun ProfileScreen(onBack: () -> Unit) {
    val corporateBlue = Color(0xFF0F1E36)
    val textLight = Color(0xFF475569)
    val textFieldBg = Color(0xFFF8FAFC)
    val lightBlue = Color(0xFF2563EB)

    val context = LocalContext.current
    // Opened once per composition with MODE_PRIVATE, so only this app can read the file. Every
    // read below goes through this instance.
    val prefs = remember { context.getSharedPreferences("sfa_prefs", Context.MODE_PRIVATE) }
    // A stored null turns into an empty string, so the field's state is never null. The value is
    // read only when the state is first created, not again on recomposition.
    val phoneState = remember { mutableStateOf(prefs.getString("profile_phone", "") ?: "") }
    val emailState = remember { mutableStateOf(prefs.getString("profile_email", "") ?: "") }
    val addressState = remember { mutableStateOf(prefs.getString("profile_address", "") ?: "") }

    Scaffold(
        topBar = {
            TopAppBar(
                title = profileTopBarTitle,
                navigationIcon = { IconButton(onClick = onBack, content = profileBackIcon) }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                profileHeaderAvatar()
                // The name is read straight from the preferences on each recomposition, not
                // through state, so a change to it does not by itself redraw this text.
                Text(prefs.getString("employee_name", "") ?: "", color = corporateBlue, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            }
            Card(
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White)
            ) {
                // The factory returns a ColumnScope lambda that is run at once with the Card's
                // scope. It gets the state holders, so typing updates them directly.
                ProfileFieldsContent(corporateBlue, textFieldBg, lightBlue, textLight, phoneState, emailState, addressState)(this)
            }
            // The action is remembered with no keys and receives the state holders rather than
            // their strings, so the single instance is not tied to the text as it was at first
            // composition.
            Button(
                onClick = remember { SaveProfileAction(prefs, context, phoneState, emailState, addressState) },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = corporateBlue),
                content = profileSaveButtonContent
            )
        }
    }
}
