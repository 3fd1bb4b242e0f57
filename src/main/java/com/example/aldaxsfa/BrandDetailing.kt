/*
 * Serializable navigation key for brand detailing that carries one value, the brandIds string.
 */
package com.example.aldaxsfa

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class BrandDetailing(
    val brandIds: String
) : NavKey
