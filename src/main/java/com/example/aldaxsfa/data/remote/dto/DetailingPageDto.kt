/*
 * Serializable page record; a missing brand decodes as null, while id, detailing, page_number and
 * image_url are required.
 */
package com.example.aldaxsfa.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class DetailingPageDto(
    val id: Int,
    val detailing: Int,
    val page_number: Int,
    val image_url: String,
    val brand: Int? = null
)
