/*
 * Reads a date from either an offset date-time or a plain ISO date string, and writes it as
 * midnight UTC with an offset.
 */
package com.privovik.common.network.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

/**
 * Transforms `LocalDate` results to served ISO_OFFSET_DATE_TIME time
 */
@Deprecated("use UtcDateTimeJsonAdapter instead")
class LocalDateJsonAdapter: JsonAdapter<LocalDate>() {
    /**
     * The offset form keeps the date as written without shifting by its offset, so a late-evening
     * time at +02:00 keeps that local day.
     */
    override fun fromJson(reader: JsonReader): LocalDate =  reader.nextString().let {
        try { LocalDate.parse(it, DateTimeFormatter.ISO_OFFSET_DATE_TIME) }
        catch (ex: DateTimeParseException) { LocalDate.parse(it, DateTimeFormatter.ISO_DATE) }
    }
    /**
     * Midnight UTC is written with offset Z.
     */
    override fun toJson(writer: JsonWriter, value: LocalDate?) { writer.value(value!!.atStartOfDay().atZone(ZoneId.of("UTC")).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)) }
}
