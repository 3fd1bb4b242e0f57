/*
 * Same pattern as Inputs: a serializable NavKey data class whose only property, dummy, defaults to
 * 0.
 */
package com.example.aldaxsfa

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable data class KolDoctorMaster(val dummy: Int = 0) : NavKey
