/*
 * Pairs a brand id with a name and an image URL.
 */
package com.example.aldaxsfa.ui.dcr

data class SlideInfo(val brandId: Int, val name: String, val imageUrl: String)
