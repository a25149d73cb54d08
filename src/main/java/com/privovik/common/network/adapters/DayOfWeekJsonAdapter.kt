package com.privovik.common.network.adapters

import cc.l
import cc.p_2
import cc.s_2
import java.time.DayOfWeek

class DayOfWeekJsonAdapter: l<DayOfWeek>() {
    /**
     * The integer runs 1 (Monday) to 7 (Sunday); other values throw.
     */
    override fun a(reader: p_2): DayOfWeek = DayOfWeek.of(reader.j())
    override fun e(writer: s_2, value: DayOfWeek?) { writer.k(value!!.value) }
}
