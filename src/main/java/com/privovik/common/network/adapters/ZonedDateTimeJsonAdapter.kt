package com.privovik.common.network.adapters

import cc.l
import cc.p_2
import cc.s_2
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class ZonedDateTimeJsonAdapter: l<ZonedDateTime>() {
    /**
     * Requires an offset in the input; the zone kept is the offset, not a region ID.
     */
    override fun a(reader: p_2): ZonedDateTime = reader.o().let { ZonedDateTime.parse(it, DateTimeFormatter.ISO_OFFSET_DATE_TIME) }
    override fun e(writer: s_2, value: ZonedDateTime?) { writer.m(value?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)) }
}
