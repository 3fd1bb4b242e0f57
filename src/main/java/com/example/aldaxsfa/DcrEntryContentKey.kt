/*
 * Maps a navigation entry key to its string form through defaultContentKey.
 */
package com.example.aldaxsfa


private object DcrEntryContentKey : (Any) -> Any {
    override fun invoke(key: Any): Any {
        return defaultContentKey(key)
    }

}
