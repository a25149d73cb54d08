package com.privovik.squire.data.features.services.storage

/**
 * Stored embedded in the services row, in cents; nothing here checks that min is not above max.
 */
data class CostRange(val min: Long, val max: Long)
