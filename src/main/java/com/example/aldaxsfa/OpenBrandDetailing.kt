/*
 * Pushes a BrandDetailing key carrying the given brandIds string onto the back stack, passing the
 * string through as received.
 */
package com.example.aldaxsfa

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

internal class OpenBrandDetailing(private val backStack: NavBackStack<NavKey>) : (String) -> Unit {
    override fun invoke(brandIds: String) {
        backStack.add(BrandDetailing(brandIds))
    }
}
