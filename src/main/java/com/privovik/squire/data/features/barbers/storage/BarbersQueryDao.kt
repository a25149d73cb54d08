/*
 * Suspending reads of aggregated barbers: all barbers of one shop, or one barber by id, which may
 * be null.
 */
package com.privovik.squire.data.features.barbers.storage

// ── Query DAO ─────────────────────────────────────────────────────────────────

interface BarbersQueryDao {
    suspend fun findAggregatedByShopId(shopId: String): List<BarberAggregated>

    suspend fun findAggregatedById(id: String): BarberAggregated?
}
