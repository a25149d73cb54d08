package com.privovik.common.time

import java.io.Serializable
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * A moment on a shop's wall clock, in the shop's own time zone; ordered by instant. Parcels go
 * through Java serialization, so it stays [Serializable].
 */
data class ShopDateTime(val zonedDateTime: ZonedDateTime) : Comparable<ShopDateTime>, Serializable {

    val date: LocalDate get() = zonedDateTime.toLocalDate()
    val hour: Int get() = zonedDateTime.hour
    val minute: Int get() = zonedDateTime.minute

    fun toInstant(): Instant = zonedDateTime.toInstant()

    override fun compareTo(other: ShopDateTime) = zonedDateTime.compareTo(other.zonedDateTime)

    companion object {
        fun now(zone: ZoneId) = ShopDateTime(ZonedDateTime.now(zone))

        /** A shop's local date and time in its zone. */
        fun zonedDateTime(dateTime: LocalDateTime, zone: ZoneId): ZonedDateTime = dateTime.atZone(zone)

        fun atShopZone(dateTime: LocalDateTime, zone: ZoneId) = ShopDateTime(zonedDateTime(dateTime, zone))
    }
}
