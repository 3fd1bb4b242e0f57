package com.example.aldaxsfa.data.repository

import kotlinx.coroutines.flow.FlowCollector

// Forwards each achievement value downstream, replacing null with 0.0
class PobAchievementMappedCollector(private val downstream: FlowCollector<Double>) : FlowCollector<Double?> {
    /**
     * A null from upstream reaches downstream as 0.0, indistinguishable from a real zero.
     */
    override suspend fun emit(value: Double?) {
        downstream.emit(value ?: 0.0)
    }
}
