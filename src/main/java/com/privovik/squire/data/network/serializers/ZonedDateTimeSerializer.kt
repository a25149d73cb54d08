/*
 * Gson serializer and deserializer pair that writes ZonedDateTime as its ISO text, offset and zone
 * id included, and parses it back.
 */
package com.privovik.squire.data.network.serializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.time.ZonedDateTime

/**
 * Zoned date-times in ISO form with the zone, "2024-01-31T09:05-05:00[America/New_York]".
 */
class ZonedDateTimeSerializer : JsonSerializer<ZonedDateTime>, JsonDeserializer<ZonedDateTime> {

    /**
     * toString leaves out seconds when they and the nanos are zero, and adds the bracketed zone id
     * only when the zone is not a plain offset.
     */
    override fun serialize(src: ZonedDateTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(src.toString())

    /**
     * Parsing accepts the text with or without the bracketed zone id; without it, the zone is the
     * offset itself.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ZonedDateTime =
        ZonedDateTime.parse(json.asString)
}
