/*
 * Maps DayOfWeek to its ISO number, 1 for Monday through 7 for Sunday; reading throws outside that
 * range.
 */
package com.privovik.common.network.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.time.DayOfWeek

class DayOfWeekJsonAdapter: JsonAdapter<DayOfWeek>() {
    override fun fromJson(reader: JsonReader): DayOfWeek = DayOfWeek.of(reader.nextInt())
    override fun toJson(writer: JsonWriter, value: DayOfWeek?) { writer.value(value!!.value) }
}
