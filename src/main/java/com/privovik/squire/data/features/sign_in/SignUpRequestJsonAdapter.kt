/*
 * Converts SignUpRequest to and from a JSON object with the keys user, firstName, lastName, phone
 * and email. fromJson reads the keys in any order into nullable locals. It passes the nested user
 * object to a separate SignupUser adapter and the four text fields to one shared String adapter.
 * The request is built only after the whole object has been read. An explicit null for any key
 * fails at once, while a key missing from the input fails after endObject. toJson writes all five
 * keys in a fixed order through the same two adapters.
 */
package com.privovik.squire.data.features.sign_in

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class SignUpRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SignUpRequest>() {
    /**
     * Each name's position in this list is the number selectName returns in fromJson, so
     * reordering the names changes which local each key fills.
     */
    public val options: JsonReader.Options =
        JsonReader.Options.of("user", "firstName", "lastName", "phone", "email")

    public val userAdapter: JsonAdapter<SignUpRequest.SignupUser> =
        moshi.adapter(SignUpRequest.SignupUser::class.java, emptySet(), "user")

    /**
     * Looked up once with the firstName label but reused for all four string fields.
     */
    public val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "firstName")

    public override fun fromJson(reader: JsonReader): SignUpRequest {
        reader.beginObject()
        var user: SignUpRequest.SignupUser? = null
        var firstName: String? = null
        var lastName: String? = null
        var phone: String? = null
        var email: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> user = userAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "user",
                    "user",
                    reader
                )
                1 -> firstName = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "firstName",
                    "firstName",
                    reader
                )
                2 -> lastName = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "lastName",
                    "lastName",
                    reader
                )
                3 -> phone = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "phone",
                    "phone",
                    reader
                )
                4 -> email = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "email",
                    "email",
                    reader
                )
                -1 -> {
                    // Unknown keys are consumed together with their values, nested objects
                    // included, so the reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run only after endObject, so a missing key is reported once the object is
        // fully read; an explicit null was already rejected inside the loop.
        if (user == null) throw missingProperty("user", "user", reader)
        if (firstName == null) throw missingProperty("firstName", "firstName", reader)
        if (lastName == null) throw missingProperty("lastName", "lastName", reader)
        if (phone == null) throw missingProperty("phone", "phone", reader)
        if (email == null) throw missingProperty("email", "email", reader)
        return SignUpRequest(user, firstName, lastName, phone, email)
    }

    public override fun toJson(writer: JsonWriter, value_: SignUpRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are written in the same order as the options list, using the same adapter for
        // each field as fromJson.
        writer.beginObject()
        writer.name("user")
        userAdapter.toJson(writer, value_.user)
        writer.name("firstName")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("phone")
        stringAdapter.toJson(writer, value_.phone)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(SignUpRequest)"
}
