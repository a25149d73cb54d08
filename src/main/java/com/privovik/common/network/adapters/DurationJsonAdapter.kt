package com.privovik.common.network.adapters

import cc.l
import cc.p_2
import cc.s_2
import java.time.Duration

class DurationJsonAdapter: l<Duration>() {
    /**
     * The wire value is whole minutes, e.g. 90 becomes 1h30m.
     */
    override fun a(reader: p_2): Duration = Duration.ofMinutes(reader.k())
    /**
     * Writing truncates any seconds, e.g. 90 seconds is written as 1.
     */
    override fun e(writer: s_2, value: Duration?) { writer.k(value?.toMinutes()) }
}
