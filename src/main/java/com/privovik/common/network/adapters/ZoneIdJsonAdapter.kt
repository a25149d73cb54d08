package com.privovik.common.network.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.time.ZoneId

class ZoneIdJsonAdapter: JsonAdapter<ZoneId>() {
    // 9 is the reader's token for a JSON null, which falls back to UTC
    override fun fromJson(reader: JsonReader): ZoneId = ZoneId.of(if(reader.peek() != JsonReader.Token.NULL) reader.nextString() else reader.nextNull<ZoneId>().let { "UTC" })
    override fun toJson(writer: JsonWriter, value: ZoneId?) { writer.value(value?.id) }
}
