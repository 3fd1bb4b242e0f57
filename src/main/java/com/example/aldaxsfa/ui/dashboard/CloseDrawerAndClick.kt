package com.example.aldaxsfa.ui.dashboard

import androidx.compose.material3.DrawerState

// Cierra el drawer y luego ejecuta la acción
internal suspend fun closeDrawerAndClick(
    drawerState: DrawerState,
    onClick: () -> Unit
) {
    // close() suspends until the drawer finishes closing. If the coroutine is cancelled first,
    // onClick never runs.
    drawerState.close()
    onClick()
}
