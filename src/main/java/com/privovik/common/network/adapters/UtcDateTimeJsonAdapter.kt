package com.privovik.common.network.adapters

import cc.l
import cc.p_2
import cc.s_2
import com.privovik.common.time.UtcDateTime
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class UtcDateTimeJsonAdapter() : l<UtcDateTime>() {
    /**
     * Input must already carry a UTC offset; any other offset throws instead of being converted.
     */
    override fun a(reader: p_2): UtcDateTime = UtcDateTime(ZonedDateTime.parse(reader.o(), DateTimeFormatter.ISO_DATE_TIME)
        .also { if(it.offset!=ZoneOffset.UTC) { throw IllegalArgumentException("$it is not UTC zoned") }}
        .withZoneSameInstant(ZoneOffset.UTC))
    override fun e(writer: s_2, value: UtcDateTime?) { writer.m(value?.toString()) }
}
