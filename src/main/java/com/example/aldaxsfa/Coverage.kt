/*
 * Argument-free, serializable navigation key for the coverage destination.
 */
package com.example.aldaxsfa

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/**
 * Two Coverage() instances compare equal, since the data class compares only dummy.
 */
@Serializable
data class Coverage(val dummy: Int = 0) : NavKey
