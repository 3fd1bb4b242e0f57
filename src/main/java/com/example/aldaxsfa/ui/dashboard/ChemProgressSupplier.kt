/*
 * Returns the chem progress value captured at construction, on every call.
 */
package com.example.aldaxsfa.ui.dashboard

class ChemProgressSupplier(private val chemProgress: Float) : () -> Float {
    override fun invoke(): Float = chemProgress
}
