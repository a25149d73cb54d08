/*
 * Moshi adapter that decodes a JSON number as an index into the supplied constants array and
 * encodes a constant as its ordinal. The two directions agree only when constants is in ordinal
 * order.
 */
package com.privovik.squire.data.network.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import timber.log.Timber

/**
 * Reads and writes enum constants by their ordinal.
 *
 * If [useFallbackValue] is true, unknown indices will be deserialized to [fallbackValue].
 */
class EnumIntJsonAdapter<T : Enum<T>>(
    private val enumType: Class<T>,
    private val constants: Array<T>,
    private val fallbackValue: T? = null,
    private val useFallbackValue: Boolean = false
) : JsonAdapter<T>() {

    override fun fromJson(reader: JsonReader): T? {
        // Any token that is not a number, including JSON null, is rejected here, so nullable
        // fields need this adapter wrapped with nullSafe.
        if (reader.peek() != JsonReader.Token.NUMBER) {
            throw JsonDataException(
                "Expected an int but was ${reader.peek()} at path ${reader.path}"
            )
        }

        val index = reader.nextInt()
        // With three constants, indices 0 to 2 map directly. An index of -1 or 3 returns
        // fallbackValue when useFallbackValue is set, and that value may itself be null; otherwise
        // it throws.
        if (index < 0 || index >= constants.size) {
            return if (useFallbackValue) {
                Timber.e(
                    "Using fallback value for enum $enumType at path ${reader.path}, index $index"
                )
                fallbackValue
            } else {
                throw JsonDataException(
                    "Unknown enum index $index for ${enumType.simpleName} at path ${reader.path}"
                )
            }
        }

        return constants[index]
    }

    override fun toJson(writer: JsonWriter, value: T?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.value(value.ordinal)
    }

    override fun toString(): String = "EnumIntJsonAdapter(${enumType.name})"

    companion object
}
