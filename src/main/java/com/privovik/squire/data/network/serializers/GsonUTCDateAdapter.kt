/*
 * Gson serializer and deserializer pair that turns java.util.Date into a UTC timestamp string and
 * back, both through one fixed pattern.
 */
package com.privovik.squire.data.network.serializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Dates as UTC timestamps with milliseconds, "2024-01-31T09:05:00.000Z".
 */
class GsonUTCDateAdapter : JsonSerializer<Date>, JsonDeserializer<Date> {

    /**
     * A new formatter on each call means no SimpleDateFormat, which keeps mutable state, is
     * shared; the quoted 'Z' is a literal, so only text of this layout ending in Z parses.
     */
    private fun format() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        // Fixing the zone makes the digits UTC wall time: 09:05 at offset -05:00 is written as
        // 14:05:00.000Z.
        timeZone = TimeZone.getTimeZone("UTC")
    }

    override fun serialize(src: Date, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(format().format(src))

    /**
     * parse throws ParseException on text that does not match, for example "2024-01-31T09:05:00Z"
     * with no milliseconds.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date =
        format().parse(json.asString)!!
}
