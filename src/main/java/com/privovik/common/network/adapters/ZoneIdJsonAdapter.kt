package com.privovik.common.network.adapters

import cc.l
import cc.p_2
import cc.s_2
import java.time.ZoneId

class ZoneIdJsonAdapter: l<ZoneId>() {
    // 9 is the reader's token for a JSON null, which falls back to UTC
    override fun a(reader: p_2): ZoneId = ZoneId.of(if(reader.q() != 9) reader.o() else reader.H<ZoneId>().let { "UTC" })
    override fun e(writer: s_2, value: ZoneId?) { writer.m(value?.id) }
}
