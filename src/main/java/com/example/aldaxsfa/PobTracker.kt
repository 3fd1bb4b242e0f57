/*
 * Serializable Navigation 3 key; equality depends only on dummy, which defaults to 0.
 */
package com.example.aldaxsfa

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class PobTracker(val dummy: Int = 0) : NavKey
