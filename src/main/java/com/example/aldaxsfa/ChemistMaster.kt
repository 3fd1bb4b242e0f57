/*
 * Argument-free, serializable navigation key that identifies the chemist master destination.
 */
package com.example.aldaxsfa

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/**
 * Default 0 lets callers write ChemistMaster() while the data class still has its required
 * parameter.
 */
@Serializable
data class ChemistMaster(val dummy: Int = 0) : NavKey
