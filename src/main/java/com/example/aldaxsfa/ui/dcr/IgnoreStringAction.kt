package com.example.aldaxsfa.ui.dcr

// An onValueChange that ignores the input.
internal object IgnoreStringAction : (String) -> Unit {
    /**
     * Typed input is dropped; the field shows only state.
     */
    override fun invoke(value: String) {}
}
