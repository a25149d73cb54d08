/*
 * Converts SignUpRequest.SignupUser to and from a JSON object with username, password and kind.
 * username and password are required and must not be null. kind is optional, and a bit mask
 * records whether it was read. When kind was read, the public constructor is called directly.
 * Otherwise the Kotlin default-argument constructor is used, so the class's declared default for
 * kind applies instead of the local 0. That reflective constructor is looked up once and cached in
 * localConstructor.
 */
package com.privovik.squire.data.features.sign_in

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

public class SignUpRequest_SignupUserJsonAdapter(moshi: Moshi) : JsonAdapter<SignUpRequest.SignupUser>() {
    /**
     * Volatile so a constructor cached by one thread is visible to others; a race only repeats the
     * same lookup.
     */
    @Volatile
    public var localConstructor: Constructor<SignUpRequest.SignupUser>? = null

    public val options: JsonReader.Options = JsonReader.Options.of("username", "password", "kind")

    public val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "username")

    public val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "kind")

    public override fun fromJson(reader: JsonReader): SignUpRequest.SignupUser {
        // Starts at 0 only so the local is initialized; when kind is absent, the mask tells the
        // constructor to ignore this value.
        var kind = 0
        reader.beginObject()
        var username: String? = null
        var password: String? = null
        // Bit 2 stays set while "kind" is absent, so its default is applied.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> username = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "username",
                    "username",
                    reader
                )
                1 -> password = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "password",
                    "password",
                    reader
                )
                2 -> {
                    kind = intAdapter.fromJson(reader) ?: throw unexpectedNull("kind", "kind", reader)
                    // -1 and 0xfffffffb gives 0xfffffffb, which clears bit 2 and marks kind as
                    // supplied.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals this value only when kind was read, so all three arguments are known and
        // no reflection is needed.
        return if (mask0 == 0xfffffffb.toInt()) {
            SignUpRequest.SignupUser(
                username = username ?: throw missingProperty("username", "username", reader),
                password = password ?: throw missingProperty("password", "password", reader),
                kind = kind
            )
        } else {
            // The parameter types match the default-argument constructor: the three properties,
            // the mask as an int, and a marker type; the first lookup is cached for later calls.
            val localConstructor: Constructor<SignUpRequest.SignupUser> = this.localConstructor
                ?: SignUpRequest.SignupUser::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.localConstructor = it
                }
            // The required fields are checked before the reflective call because it bypasses
            // Kotlin's null checks at the call site.
            if (username == null) throw missingProperty("username", "username", reader)
            if (password == null) throw missingProperty("password", "password", reader)
            // mask0 still has bit 2 set here, so kind takes its declared default; the trailing
            // null fills the marker slot.
            localConstructor.newInstance(username, password, kind, mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: SignUpRequest.SignupUser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.name("kind")
        intAdapter.toJson(writer, value_.kind)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(SignUpRequest.SignupUser)"
}
