/*
 * Converts SignUpResponse.AuthUser, an object with a single required customer, to and from JSON
 * using the CustomerResponse adapter from the given Moshi instance. Reading skips any other keys
 * and fails unless customer appears with a non-null value.
 */
package com.privovik.squire.data.features.sign_in.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.privovik.squire.data.features.customers.api.CustomerResponse

import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class SignUpResponse_AuthUserJsonAdapter(moshi: Moshi) : JsonAdapter<SignUpResponse.AuthUser>() {
    private val options: JsonReader.Options = JsonReader.Options.of("customer")

    private val customerResponseAdapter: JsonAdapter<CustomerResponse> =
            moshi.adapter(CustomerResponse::class.java, emptySet(), "customer")

    override fun toString(): String = "GeneratedJsonAdapter(SignUpResponse.AuthUser)"

    override fun fromJson(reader: JsonReader): SignUpResponse.AuthUser {
        var customer: CustomerResponse? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, {"customer":{...},"disabledAt":null} reads fine, because disabledAt
                // is not among the options and falls to the skip branch.
                0 -> customer = customerResponseAdapter.fromJson(reader) ?: throw unexpectedNull("customer", "customer", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return SignUpResponse.AuthUser(
                customer = customer ?: throw missingProperty("customer", "customer", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SignUpResponse.AuthUser?) {
        // A null value throws rather than being written as JSON null; wrapping this adapter with
        // nullSafe() is what allows null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customer")
        customerResponseAdapter.toJson(writer, value_.customer)
        writer.endObject()
    }
}
