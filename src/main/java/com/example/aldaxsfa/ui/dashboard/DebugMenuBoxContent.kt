/*
 * Draws a bug-shaped floating button, shown only in debug builds, that opens a dropdown for
 * switching the user role and for simulating sync button states. The caller owns the expanded
 * flag, which the button, the dismiss handler and every menu item action share. Each item hands an
 * action object the view model and that flag.
 */
package com.example.aldaxsfa.ui.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BugReport
import androidx.compose.material.icons.filled.HourglassTop
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.example.aldaxsfa.BuildConfig
import com.example.aldaxsfa.domain.model.Role

/**
 * Because the caller holds the expanded flag, the menu's open state outlives recomposition and can
 * be changed from outside; textLight only colours the role entries.
 */
@Composable
internal fun DebugMenuBox(
    isDebugMenuExpandedState: MutableState<Boolean>,
    userRoleState: State<Role>,
    viewModel: DashboardViewModel,
    textLight: Color
) {
    // BuildConfig.DEBUG is false in release builds, so there this composable emits nothing and
    // none of these actions can be reached.
    if (BuildConfig.DEBUG) {
        // The dropdown is placed relative to this Box, and TopEnd puts the button at its top-right
        // corner; remember keeps one toggle action and one dismiss action instance across
        // recompositions.
        Box(contentAlignment = Alignment.TopEnd) {
            // 1. Botón Flotante (El Bug)
            FloatingActionButton(
                onClick = remember { DebugMenuToggleAction(isDebugMenuExpandedState) },
                shape = CircleShape,
                containerColor = MaterialTheme.colorScheme.secondaryContainer,
                contentColor = MaterialTheme.colorScheme.onSecondaryContainer
            ) {
                // Reading userRoleState here ties the accessibility label to the current role, so
                // switching roles recomposes the icon with the new name.
                Icon(
                    imageVector = Icons.Default.BugReport,
                    contentDescription = "Menú Debug (${userRoleState.value.name})",
                    modifier = Modifier.padding(4.dp)
                )
            }

            // 2. Menú Desplegable
            DropdownMenu(
                expanded = isDebugMenuExpandedState.value,
                onDismissRequest = remember { DebugMenuDismissAction(isDebugMenuExpandedState) },
                modifier = Modifier
                    .width(220.dp)
                    .background(Color.White)
            ) {
                Text("CAMBIAR PERFIL",
                    style = MaterialTheme.typography.labelSmall,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    color = Color.Gray)

                // Builds one item per enum constant in declaration order, so a new Role adds an
                // entry by itself; each item's action is bound to that role, the view model and
                // the expanded flag.
                Role.values().forEach { role ->
                    DropdownMenuItem(
                        text = { Text(role.name, color = textLight,modifier = Modifier.shadow(elevation = 8.dp)) },
                        onClick = DebugRoleSelectAction(viewModel, role, isDebugMenuExpandedState)
                    )
                }

                HorizontalDivider(modifier = Modifier.padding(vertical = 4.dp).shadow(elevation = 8.dp))

                Text("SIMULAR ESTADO (SYNC)",
                    style = MaterialTheme.typography.labelSmall,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    color = Color.Gray)

                // These four items differ only in label, icon and action class; unlike the
                // button's actions, these are not wrapped in remember, so new instances are built
                // on each recomposition.
                DropdownMenuItem(
                    text = { Text("Esconder Botones (Ocultar)") },
                    leadingIcon = { Icon(Icons.Filled.VisibilityOff, null) },
                    onClick = DebugHideButtonsAction(viewModel, isDebugMenuExpandedState)
                )
                DropdownMenuItem(
                    text = { Text("Botón Normal (Sync)") },
                    leadingIcon = { Icon(Icons.Default.Sync, null) },
                    onClick = DebugShowSyncButtonAction(viewModel, isDebugMenuExpandedState)
                )
                // Text and icon both use the theme's error colour.
                DropdownMenuItem(
                    text = { Text("Botón Reintentar (Error)", color = MaterialTheme.colorScheme.error) },
                    leadingIcon = { Icon(Icons.Default.Refresh, null, tint = MaterialTheme.colorScheme.error) },
                    onClick = DebugShowRetryButtonAction(viewModel, isDebugMenuExpandedState)
                )
                // Only the text takes the primary colour; the hourglass icon keeps the default
                // tint.
                DropdownMenuItem(
                    text = { Text("Botón Cargando... (In Progress)", color = MaterialTheme.colorScheme.primary) },
                    leadingIcon = {
                        Icon(
                            Icons.Default.HourglassTop,
                            null
                        ) },
                    onClick = DebugShowInProgressAction(viewModel, isDebugMenuExpandedState)
                )
            }
        }
    }
}
