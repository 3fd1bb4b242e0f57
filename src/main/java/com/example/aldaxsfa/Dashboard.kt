/*
 * Defines a serializable Navigation 3 key standing for one navigation destination.
 */
package com.example.aldaxsfa

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/**
 * Equality compares only dummy, so default-built instances are equal.
 */
@Serializable
data class Dashboard(val dummy: Int = 0) : NavKey
