/*
 * Argument-free, serializable navigation key that identifies the attendance destination.
 */
package com.example.aldaxsfa

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/**
 * Data classes need a constructor parameter, so dummy fills it, defaulting to 0.
 */
@Serializable
data class Attendance(val dummy: Int = 0) : NavKey
