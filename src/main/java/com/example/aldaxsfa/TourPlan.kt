/*
 * A serializable Navigation 3 key, identical in shape to the territory key.
 */
package com.example.aldaxsfa

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class TourPlan(val dummy: Int = 0) : NavKey
