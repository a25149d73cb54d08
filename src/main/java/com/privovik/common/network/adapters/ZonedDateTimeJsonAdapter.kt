/*
 * Reads and writes ZonedDateTime as an ISO offset date-time string.
 */
package com.privovik.common.network.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class ZonedDateTimeJsonAdapter: JsonAdapter<ZonedDateTime>() {
    override fun fromJson(reader: JsonReader): ZonedDateTime = reader.nextString().let { ZonedDateTime.parse(it, DateTimeFormatter.ISO_OFFSET_DATE_TIME) }
    /**
     * Only the offset is written, so a region zone id is lost and comes back as a fixed offset.
     */
    override fun toJson(writer: JsonWriter, value: ZonedDateTime?) { writer.value(value?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)) }
}
