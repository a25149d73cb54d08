/*
 * Reads and writes LocalDateTime as an offset date-time string.
 */
package com.privovik.common.network.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

@Deprecated("use UtcDateTimeJsonAdapter instead")
class LocalDateTimeJsonAdapter: JsonAdapter<LocalDateTime>() {
    /**
     * The offset is dropped rather than converted, and a string without one fails to parse.
     */
    override fun fromJson(reader: JsonReader): LocalDateTime = reader.nextString().let { LocalDateTime.parse(it, DateTimeFormatter.ISO_OFFSET_DATE_TIME) }
    /**
     * On write the value is taken as UTC, so non-UTC input shifts its instant after a round trip.
     */
    override fun toJson(writer: JsonWriter, value: LocalDateTime?) { writer.value(value!!.atZone(ZoneId.of("UTC")).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)) }
}
