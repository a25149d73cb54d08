/*
 * Maps each app icon change, skips null mappings, and collects only the latest, cancelling an
 * unfinished earlier collection.
 */
package com.privovik.squire.screens.home.main_flow

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.mapNotNull

/**
 * Controls app icon changes.
 */
internal suspend fun HomeMainFlow.Deps.controlAppIconChanges() {
    appIconChanges.flow
        .mapNotNull { controlAppIconChangesFlow(it) }
        .collectLatest { controlAppIconChangesCollector(it) }
}
