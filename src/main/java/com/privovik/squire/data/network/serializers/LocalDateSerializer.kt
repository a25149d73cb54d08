/*
 * Gson serializer and deserializer pair that writes LocalDate as its ISO text and parses that text
 * back.
 */
package com.privovik.squire.data.network.serializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.time.LocalDate

/**
 * Local dates in ISO form, "2024-01-31".
 */
class LocalDateSerializer : JsonSerializer<LocalDate>, JsonDeserializer<LocalDate> {

    /**
     * toString gives yyyy-MM-dd, with a leading + for years above 9999.
     */
    override fun serialize(src: LocalDate, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(src.toString())

    /**
     * Parsing expects the same ISO form and throws DateTimeParseException otherwise, for example
     * on "2024-1-31".
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocalDate =
        LocalDate.parse(json.asString)
}
