/*
 * Maps JSON currency codes to Currency, case-insensitively on read.
 */
package com.privovik.common.network.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.util.Currency

/**
 * Convenience adapter between ISO 4217 currency code from/to Java's equivalent [Currency]
 */
class CurrencyJsonAdapter: JsonAdapter<Currency>() {
    override fun fromJson(reader: JsonReader): Currency = Currency.getInstance(reader.nextString()!!.uppercase())
    /**
     * Writes the code in lowercase, so USD becomes "usd", and Currency.getInstance rejects unknown
     * codes on read.
     */
    override fun toJson(writer: JsonWriter, value: Currency?) { writer.value(value!!.currencyCode!!.lowercase()) }
}
