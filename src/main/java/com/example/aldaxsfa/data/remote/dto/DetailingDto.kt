/*
 * Serializable detailing record; absent description, status or pages in the input fall back to the
 * declared defaults.
 */
package com.example.aldaxsfa.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class DetailingDto(
    val id: Int,
    val detailing_name: String,
    val description: String? = null,
    val status: String = "Active",
    val pages: List<DetailingPageDto>? = null 
)
