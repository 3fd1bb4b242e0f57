/*
 * A cold flow emits one fixed one-item list to each collector, then completes.
 */
package com.example.aldaxsfa.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DefaultDataRepository : DataRepository {
    private val data = flow { emit(listOf("Android")) }

    override fun getData() = data
}
