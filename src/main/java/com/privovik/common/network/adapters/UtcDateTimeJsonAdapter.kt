/*
 * Reads ISO date-times into UtcDateTime, accepting only a UTC offset.
 */
package com.privovik.common.network.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.privovik.common.time.UtcDateTime
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class UtcDateTimeJsonAdapter() : JsonAdapter<UtcDateTime>() {
    /**
     * Any other offset throws IllegalArgumentException, even for the same instant.
     */
    override fun fromJson(reader: JsonReader): UtcDateTime = UtcDateTime(ZonedDateTime.parse(reader.nextString(), DateTimeFormatter.ISO_DATE_TIME)
        .also { if(it.offset!=ZoneOffset.UTC) { throw IllegalArgumentException("$it is not UTC zoned") }}
        .withZoneSameInstant(ZoneOffset.UTC))
    override fun toJson(writer: JsonWriter, value: UtcDateTime?) { writer.value(value?.toString()) }
}
