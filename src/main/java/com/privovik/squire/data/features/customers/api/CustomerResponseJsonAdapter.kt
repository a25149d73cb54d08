/*
 * Generated Moshi adapter that reads and writes CustomerResponse. fromJson stores each known key
 * in a local variable, skips unknown keys, and uses mask0 to record whether "photos" appeared. If
 * it did, the plain constructor is called; if not, a reflected default-argument constructor is
 * used so the empty-list default fills photos. That constructor is looked up once and cached in
 * constructorRef. toJson writes all ten keys in a fixed order, and null fields come out as JSON
 * null unless the writer is set to drop them.
 */
package com.privovik.squire.data.features.customers.api

import com.privovik.squire.data.features.common.PhotoResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(
  "RedundantVisibilityModifier",
  "RedundantUnitReturnType",
  "RemoveRedundantQualifierName",
  "UnusedImport"
)
internal class CustomerResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CustomerResponse>() {
  /**
   * The order of these keys sets the selectName indices used in fromJson: 0 is "id" and 9 is
   * "gender".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "userId", "firstName",
      "lastName", "phone", "phoneVerified", "email", "emailVerified", "photos", "gender")

  private val idAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "id")

  /**
   * One nullable String adapter serves every optional text field, while idAdapter is the non-null
   * adapter used only for id.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "userId")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.java,
      emptySet(), "phoneVerified")

  private val photosAdapter: JsonAdapter<List<PhotoResponse>> =
      moshi.adapter<List<PhotoResponse>>(Types.newParameterizedType(List::class.java,
      PhotoResponse::class.java), emptySet(), "photos")

  @Volatile
  private var constructorRef: Constructor<CustomerResponse>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(CustomerResponse)"

  public override fun fromJson(reader: JsonReader): CustomerResponse {
    var id: String? = null
    var userId: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var phone: String? = null
    var phoneVerified: Boolean? = null
    var email: String? = null
    var emailVerified: Boolean? = null
    var photos: List<PhotoResponse>? = null
    var gender: String? = null
    // A set bit n tells the synthetic constructor to default parameter n. Starting at -1 sets
    // every bit, and only bit 8, for photos, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for id throws here, while a missing id is caught only when the object
        // is built.
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          userId = stringAdapter.fromJson(reader)
        }
        2 -> {
          firstName = stringAdapter.fromJson(reader)
        }
        3 -> {
          lastName = stringAdapter.fromJson(reader)
        }
        4 -> {
          phone = stringAdapter.fromJson(reader)
        }
        5 -> {
          phoneVerified = booleanAdapter.fromJson(reader)
        }
        6 -> {
          email = stringAdapter.fromJson(reader)
        }
        7 -> {
          emailVerified = booleanAdapter.fromJson(reader)
        }
        8 -> {
          photos = photosAdapter.fromJson(reader) ?: throw Util.unexpectedNull("photos", "photos",
              reader)
          // 0xfffffeff has every bit set except bit 8 (value 256), so this AND clears the photos
          // bit to record that photos was supplied.
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          gender = stringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffeff only after photos was read, because -1 AND 0xfffffeff gives
    // 0xfffffeff. In that case photos is non-null and the plain constructor is enough.
    if (mask0 == 0xfffffeff.toInt()) {
      return CustomerResponse(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          userId = userId,
          firstName = firstName,
          lastName = lastName,
          phone = phone,
          phoneVerified = phoneVerified,
          email = email,
          emailVerified = emailVerified,
          photos = photos!!,
          gender = gender
      )
    } else {
      // Photos were missing: go through the synthetic constructor so its default applies.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CustomerResponse> = constructorRef
          ?: CustomerResponse::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Boolean::class.javaObjectType, String::class.java, Boolean::class.javaObjectType,
          List::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // The last two arguments are the mask, which tells the constructor to default photos, and
      // the marker slot, which is passed as null.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          userId,
          firstName,
          lastName,
          phone,
          phoneVerified,
          email,
          emailVerified,
          photos,
          gender,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: CustomerResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("firstName")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("phone")
    stringAdapter.toJson(writer, value_.phone)
    writer.name("phoneVerified")
    booleanAdapter.toJson(writer, value_.phoneVerified)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("emailVerified")
    booleanAdapter.toJson(writer, value_.emailVerified)
    writer.name("photos")
    photosAdapter.toJson(writer, value_.photos)
    writer.name("gender")
    stringAdapter.toJson(writer, value_.gender)
    writer.endObject()
  }
}
