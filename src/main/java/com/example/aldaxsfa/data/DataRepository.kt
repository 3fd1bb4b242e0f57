/*
 * Contract for a source that publishes lists of strings as a Flow.
 */
package com.example.aldaxsfa.data

import kotlinx.coroutines.flow.Flow

interface DataRepository {
    fun getData(): Flow<List<String>>
}
