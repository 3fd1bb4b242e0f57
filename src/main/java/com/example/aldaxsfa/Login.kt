/*
 * Serializable Navigation 3 key whose data-class equality compares only dummy, which defaults to
 * 0.
 */
package com.example.aldaxsfa

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable data class Login(val dummy: Int = 0) : NavKey
