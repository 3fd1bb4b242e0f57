package com.example.aldaxsfa

/**
 * navigation3's own defaultContentKey is internal to the library; this is its body (the key's
 * string form), for the entry-key objects of this package.
 */
internal fun defaultContentKey(key: Any): Any = key.toString()
