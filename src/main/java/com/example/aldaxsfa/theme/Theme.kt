/*
 * Defines the five brand colours and wraps Compose content in a light Material 3 scheme built from
 * three of them.
 */
package com.example.aldaxsfa.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val Primary = Color(0xFF1565C0)
val PrimaryVariant = Color(0xFF0D47A1)
val Secondary = Color(0xFF00838F)
val Success = Color(0xFF2E7D32)
val Tertiary = Color(0xFFC62828)

@Composable
fun SfaTheme(content: @Composable () -> Unit) {
    // PrimaryVariant and Success are left out of the scheme, so screens use them directly; unset
    // roles keep the light defaults.
    MaterialTheme(
        colorScheme = lightColorScheme(primary = Primary, secondary = Secondary, tertiary = Tertiary),
        content = content
    )
}
