/*
 * Holds one chemist master record decoded by kotlinx.serialization from JSON whose keys match
 * these snake_case property names.
 */
package com.example.aldaxsfa.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Missing optional keys decode as null, and a missing status decodes as "Active".
 */
@Serializable
data class ChemistMasterDto(
    val id: Int,
    val chemist_code: String,
    val chemist_name: String,
    
    // केवल ID आएगी, अतः टाइप Int? होगा
    val territory: Int? = null,
    
    val dr_chamber: String? = null,
    val address: String? = null,
    val contact_no: String? = null,
    
    val status: String = "Active"
)
