package com.example.aldaxsfa


/**
 * Hands every key to defaultContentKey, so keys follow the library default.
 */
private object NavigationMainEntryKey2 : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        return defaultContentKey(p1)
    }

}
