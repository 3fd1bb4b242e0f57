/*
 * Gives a navigation entry key's content key, its toString() form.
 */
package com.example.aldaxsfa


object LoginContentKey : Function1<Any, Any> {
    override fun invoke(key: Any): Any = defaultContentKey(key)
}
