package com.privovik.common.time

import java.io.Serializable
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * A moment held in UTC, as the server sends and reads it; [toString] is the ISO-8601 instant
 * ("2024-05-01T14:30:00Z") that [com.privovik.common.network.adapters.UtcDateTimeJsonAdapter]
 * writes.
 */
data class UtcDateTime(val zonedDateTime: ZonedDateTime) : Serializable {

    /** The same moment on the shop's wall clock. */
    fun toShopDateTime(zone: ZoneId) = ShopDateTime(zonedDateTime.withZoneSameInstant(zone))

    override fun toString(): String = zonedDateTime.toInstant().toString()
}
