package com.example.aldaxsfa.ui.dashboard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// The Profile screen's constant parts, shared with ProfileScreenSingletons.

// Save button content.
internal val profileSaveButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.Save, contentDescription = null)
    Text("Save Details", modifier = Modifier.padding(start = 8.dp))
}

// Top bar title.
internal val profileTopBarTitle: @Composable () -> Unit = {
    Text("My Profile")
}

// Top bar back icon.
internal val profileBackIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
}

// Header avatar.
internal val profileHeaderAvatar: @Composable () -> Unit = {
    Icon(Icons.Default.AccountCircle, contentDescription = null, modifier = Modifier.padding(end = 12.dp))
}
