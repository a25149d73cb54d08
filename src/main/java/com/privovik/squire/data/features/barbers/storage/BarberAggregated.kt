package com.privovik.squire.data.features.barbers.storage

// ── Aggregated row ────────────────────────────────────────────────────────────

data class BarberAggregated(
    val entity: BarberEntity,
    val instagramPhotos: List<BarberInstagramPhotoEntity>,
)
