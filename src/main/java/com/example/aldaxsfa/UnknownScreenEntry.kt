/*
 * Always throws IllegalStateException naming the key, so its Nothing return never completes.
 */
package com.example.aldaxsfa

object UnknownScreenEntry {
    operator fun invoke(key: Any): Nothing {
        throw IllegalStateException("Unknown screen $key")
    }
}
