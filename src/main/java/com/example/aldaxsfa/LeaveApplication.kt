/*
 * Serializable NavKey data class; equality and hashing come from the single dummy field,
 * defaulting to 0.
 */
package com.example.aldaxsfa

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable data class LeaveApplication(val dummy: Int = 0) : NavKey
