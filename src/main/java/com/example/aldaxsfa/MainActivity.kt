/*
 * Starts the Compose UI, wrapping MainNavigation in SfaTheme so everything it draws inherits that
 * theme.
 */
package com.example.aldaxsfa

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.example.aldaxsfa.theme.SfaTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContent so the content can draw behind the system bars.
        enableEdgeToEdge()
        setContent {
            SfaTheme { MainNavigation() }
        }
    }
}
