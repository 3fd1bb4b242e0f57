/*
 * Serializable Navigation 3 key; kotlinx.serialization lets a back stack holding it be saved and
 * restored, and dummy defaults to 0.
 */
package com.example.aldaxsfa

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable data class Inputs(val dummy: Int = 0) : NavKey
