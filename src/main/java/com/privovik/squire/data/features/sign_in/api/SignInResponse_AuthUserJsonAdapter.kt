/*
 * Converts SignInResponse.AuthUser to and from JSON with Moshi, using a nullable ZonedDateTime
 * adapter for disabledAt and a CustomerResponse adapter for customer. The two fields follow
 * different rules: disabledAt stays null when its key is absent, while customer must be present
 * and non-null or fromJson throws. How the date text is parsed is left to whichever ZonedDateTime
 * adapter the Moshi instance supplies.
 */
package com.privovik.squire.data.features.sign_in.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.privovik.squire.data.features.customers.api.CustomerResponse

import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

import java.time.ZonedDateTime

class SignInResponse_AuthUserJsonAdapter(
        moshi: Moshi) : JsonAdapter<SignInResponse.AuthUser>() {
    private val options: JsonReader.Options = JsonReader.Options.of("disabledAt", "customer")

    private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> =
            moshi.adapter(ZonedDateTime::class.java, emptySet(), "disabledAt")

    private val customerResponseAdapter: JsonAdapter<CustomerResponse> =
            moshi.adapter(CustomerResponse::class.java, emptySet(), "customer")

    override fun toString(): String = "GeneratedJsonAdapter(SignInResponse.AuthUser)"

    override fun fromJson(reader: JsonReader): SignInResponse.AuthUser {
        var disabledAt: ZonedDateTime? = null

        var customer: CustomerResponse? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here, so a missing disabledAt is allowed. For example,
                // {"customer":{...}} yields disabledAt = null.
                0 -> disabledAt = nullableZonedDateTimeAdapter.fromJson(reader)
                // A JSON null customer fails at once through unexpectedNull, while an absent one
                // fails later when the constructor is called.
                1 -> customer = customerResponseAdapter.fromJson(reader) ?: throw unexpectedNull("customer", "customer", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return SignInResponse.AuthUser(
                disabledAt = disabledAt,
                customer = customer ?: throw missingProperty("customer", "customer", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SignInResponse.AuthUser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("disabledAt")
        nullableZonedDateTimeAdapter.toJson(writer, value_.disabledAt)
        writer.name("customer")
        customerResponseAdapter.toJson(writer, value_.customer)
        writer.endObject()
    }
}
