package com.example.aldaxsfa.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Non-null view of the achievement flow: null values become 0.0
class PobAchievementMappedFlow(private val upstream: Flow<Double?>) : Flow<Double> {
    /**
     * Each collect subscribes to upstream anew and wraps only that collector.
     */
    override suspend fun collect(collector: FlowCollector<Double>) {
        upstream.collect(PobAchievementMappedCollector(collector))
    }
}
