/*
 * Returns the doc progress value captured at construction, on every call.
 */
package com.example.aldaxsfa.ui.dashboard

// Progress Suppliers
class DocProgressSupplier(private val docProgress: Float) : () -> Float {
    override fun invoke(): Float = docProgress
}
