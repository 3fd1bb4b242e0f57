package com.example.aldaxsfa.ui.detailing

import com.example.aldaxsfa.data.local.entity.DetailingEntity
import com.example.aldaxsfa.data.remote.dto.DetailingPageDto
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

private val gson = Gson()
private val pageListType = object : TypeToken<List<DetailingPageDto>>() {}.type

/**
 * The presentation's pages parsed from pagesJson. A null pagesJson, malformed JSON or a null parse
 * result all give an empty list.
 */
fun DetailingEntity.pages(): List<DetailingPageDto> = try {
    gson.fromJson<List<DetailingPageDto>>(pagesJson ?: "[]", pageListType) ?: emptyList()
} catch (e: Exception) {
    emptyList()
}
