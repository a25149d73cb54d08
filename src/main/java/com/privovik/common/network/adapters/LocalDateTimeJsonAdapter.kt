package com.privovik.common.network.adapters

import cc.l
import cc.p_2
import cc.s_2
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

@Deprecated("use UtcDateTimeJsonAdapter instead")
class LocalDateTimeJsonAdapter: l<LocalDateTime>() {
    /**
     * The offset is dropped on reading, so the time is kept as written, not moved to UTC.
     */
    override fun a(reader: p_2): LocalDateTime = reader.o().let { LocalDateTime.parse(it, DateTimeFormatter.ISO_OFFSET_DATE_TIME) }
    /**
     * Written as if the stored time were UTC, so reading it back gives the same time.
     */
    override fun e(writer: s_2, value: LocalDateTime?) { writer.m(value!!.atZone(ZoneId.of("UTC")).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)) }
}
