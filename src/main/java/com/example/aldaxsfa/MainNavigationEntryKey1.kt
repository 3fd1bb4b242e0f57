package com.example.aldaxsfa


/**
 * Uses the library's default content key for every entry, unchanged.
 */
object MainNavigationEntryKey1 : Function1<Any, Any> {
    override fun invoke(it: Any): Any = defaultContentKey(it)
}
