/*
 * Stores Duration in JSON as a whole number of minutes.
 */
package com.privovik.common.network.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.time.Duration

class DurationJsonAdapter: JsonAdapter<Duration>() {
    override fun fromJson(reader: JsonReader): Duration = Duration.ofMinutes(reader.nextLong())
    /**
     * toMinutes truncates, so 90 seconds is written as 1.
     */
    override fun toJson(writer: JsonWriter, value: Duration?) { writer.value(value?.toMinutes()) }
}
