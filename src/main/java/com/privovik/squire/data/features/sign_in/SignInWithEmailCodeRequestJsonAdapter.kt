/*
 * Converts SignInWithEmailCodeRequest to and from a JSON object. fromJson matches each key by
 * index against options and keeps the values in locals. It records which optional keys were
 * present in a bit mask. It then builds the object through the primary constructor or, if any
 * optional key was absent, through Kotlin's default-arguments constructor, which is cached after
 * its first lookup. toJson always writes all six keys.
 */
package com.privovik.squire.data.features.sign_in

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SignInWithEmailCodeRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SignInWithEmailCodeRequest>() {

    /**
     * These indices must stay aligned with the when branches in fromJson, from 0 for customerId
     * through 5 for firstName.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "customerId", "emailVerificationToken", "email", "phone", "lastName", "firstName"
    )

    /**
     * Serves both required fields, and any null it returns becomes an unexpectedNull error at the
     * call site.
     */
    private val customerIdAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "customerId"
    )

    private val emailAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "email"
    )

    @Volatile
    private var constructorRef: Constructor<SignInWithEmailCodeRequest>? = null

    override fun fromJson(reader: JsonReader): SignInWithEmailCodeRequest {
        var customerId: String? = null
        var emailVerificationToken: String? = null
        var email: String? = null
        var phone: String? = null
        var lastName: String? = null
        var firstName: String? = null

        // Bits 0x4 to 0x20 stand for email, phone, lastName and firstName, and each is cleared
        // once its key is read. A bit still set tells the default-arguments constructor to use
        // that parameter's default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> customerId = customerIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("customerId", "customerId", reader)
                1 -> emailVerificationToken = customerIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("emailVerificationToken", "emailVerificationToken", reader)
                // An explicit null clears the bit too, so null is passed instead of the default,
                // which is also null.
                2 -> {
                    email = emailAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    phone = emailAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    lastName = emailAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    firstName = emailAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                -1 -> {
                    // Unknown keys and their values are skipped, so extra fields never fail the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -61 is -1 with bits 0x4, 0x8, 0x10 and 0x20 cleared (-1 - 60), so all four optional keys
        // were present. The primary constructor can then take every value as read.
        return if (mask == -61) {
            SignInWithEmailCodeRequest(
                customerId = customerId ?: throw Util.missingProperty("customerId", "customerId", reader),
                emailVerificationToken = emailVerificationToken ?: throw Util.missingProperty("emailVerificationToken", "emailVerificationToken", reader),
                email = email,
                phone = phone,
                lastName = lastName,
                firstName = firstName
            )
        } else {
            // Example: with only email and phone present, mask is -1 & ~4 & ~8 = -13, so lastName
            // and firstName keep their bits set and get defaults. The parameters match the
            // default-arguments constructor: the six properties, then the mask, then the marker.
            val localCtor = constructorRef ?: SignInWithEmailCodeRequest::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // A missing required key throws missingProperty here, and the trailing null fills the
            // marker slot.
            localCtor.newInstance(
                customerId ?: throw Util.missingProperty("customerId", "customerId", reader),
                emailVerificationToken ?: throw Util.missingProperty("emailVerificationToken", "emailVerificationToken", reader),
                email,
                phone,
                lastName,
                firstName,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SignInWithEmailCodeRequest?) {
        // Null input is rejected, so wrap the adapter with nullSafe() to allow it.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("customerId")
        customerIdAdapter.toJson(writer, value.customerId)
        writer.name("emailVerificationToken")
        customerIdAdapter.toJson(writer, value.emailVerificationToken)
        writer.name("email")
        emailAdapter.toJson(writer, value.email)
        writer.name("phone")
        emailAdapter.toJson(writer, value.phone)
        writer.name("lastName")
        emailAdapter.toJson(writer, value.lastName)
        writer.name("firstName")
        emailAdapter.toJson(writer, value.firstName)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SignInWithEmailCodeRequest)"
    }
}
