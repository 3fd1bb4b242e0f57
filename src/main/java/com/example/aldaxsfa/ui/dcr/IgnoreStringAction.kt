package com.example.aldaxsfa.ui.dcr

// Extracted lambda for onValueChange {}
internal object IgnoreStringAction : (String) -> Unit {
    /**
     * Typed input is dropped; the field shows only state.
     */
    override fun invoke(p1: String) {}
}
