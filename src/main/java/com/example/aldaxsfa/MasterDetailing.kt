/*
 * Serializable Navigation 3 key whose single Int field defaults to zero.
 */
package com.example.aldaxsfa

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class MasterDetailing(val dummy: Int = 0) : NavKey
