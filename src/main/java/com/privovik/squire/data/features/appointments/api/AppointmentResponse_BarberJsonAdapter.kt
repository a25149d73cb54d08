/*
 * Converts between JSON objects and AppointmentResponse.Barber with Moshi, reading seven keys
 * through delegate adapters. fromJson requires id, firstName and lastName, and accepts null for
 * photos, earlyTipping and advanceCancelMins. It records in mask0 whether canCustomerCancel and
 * advanceCancelMins, the two properties with constructor defaults, appeared. If both appeared it
 * calls the constructor directly; otherwise it calls the reflective default-argument constructor
 * kept in cachedConstructor. toJson writes all seven keys in the same order.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.privovik.squire.data.features.common.PhotoResponse
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

internal class AppointmentResponse_BarberJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AppointmentResponse.Barber>() {
  @Volatile
  private var cachedConstructor:
      Constructor<AppointmentResponse.Barber>? = null

  private val options: JsonReader.Options = JsonReader.Options.of(
    "id",
    "firstName",
    "lastName",
    "photos",
    "earlyTipping",
    "canCustomerCancel",
    "advanceCancelMins",
  )

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val photosAdapter: JsonAdapter<List<PhotoResponse>> =
      moshi.adapter(
          Types.newParameterizedType(List::class.java,
              PhotoResponse::class.java),
          emptySet(),
          "photos"
      )

  /**
   * Boxed Boolean so earlyTipping can be null. This differs from booleanAdapter below, which
   * rejects null for canCustomerCancel.
   */
  private val earlyTippingAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "earlyTipping")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "canCustomerCancel")

  /**
   * Boxed Long, so advanceCancelMins takes a JSON null as a value.
   */
  private val longAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "advanceCancelMins")

  override fun fromJson(reader: JsonReader): AppointmentResponse.Barber {
    var id: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var photos: List<PhotoResponse>? = null
    var earlyTipping: Boolean? = null
    // The false placeholder lets the direct path use !!. The default constructor ignores it while
    // bit 5 is set.
    var canCustomerCancel: Boolean? = false
    var advanceCancelMins: Long? = null
    // All bits start set. Bit 5 is canCustomerCancel and bit 6 is advanceCancelMins, matching
    // their positions in the constructor.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        }

        1 -> {
          firstName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("firstName",
              "firstName", reader)
        }

        2 -> {
          lastName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("lastName", "lastName",
              reader)
        }

        3 -> {
          photos = photosAdapter.fromJson(reader)
        }

        4 -> {
          earlyTipping = earlyTippingAdapter.fromJson(reader)
        }

        5 -> {
          canCustomerCancel = booleanAdapter.fromJson(reader) ?:
              throw unexpectedNull("canCustomerCancel", "canCustomerCancel", reader)
          // Clears bit 5 only after a non-null value was read, because a JSON null has already
          // thrown.
          mask0 = mask0 and 0x20.inv()
        }

        6 -> {
          advanceCancelMins = longAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null. An explicit null therefore
          // replaces the constructor's default with null, while an absent key keeps the default.
          mask0 = mask0 and 0x40.inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff9f is -1 without bits 5 and 6. Example: an object with no advanceCancelMins leaves
    // mask0 at 0xffffffbf, so the reflective path runs.
    if (mask0 == 0xffffff9f.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return AppointmentResponse.Barber(
        id = id ?: throw missingProperty("id", "id", reader),
        firstName = firstName ?: throw missingProperty("firstName", "firstName", reader),
        lastName = lastName ?: throw missingProperty("lastName", "lastName", reader),
        photos = photos,
        earlyTipping = earlyTipping,
        canCustomerCancel = canCustomerCancel!!,
        advanceCancelMins = advanceCancelMins,
      )
    } else {
      @Suppress("DEPRECATION")
      var localConstructor = this.cachedConstructor
      if (localConstructor == null) {
        // The types must mirror Barber's constructor parameters in order, with the Int mask and
        // DefaultConstructorMarker appended. Any mismatch throws NoSuchMethodException.
        localConstructor = AppointmentResponse.Barber::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            List::class.java,
            Boolean::class.javaObjectType,
            Boolean::class.javaPrimitiveType,
            Long::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.cachedConstructor = localConstructor
      }
      return localConstructor.newInstance(
          id ?: throw missingProperty("id", "id", reader),
          firstName ?: throw missingProperty("firstName", "firstName", reader),
          lastName ?: throw missingProperty("lastName", "lastName", reader),
          photos,
          earlyTipping,
          canCustomerCancel,
          advanceCancelMins,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * A null Barber throws. Otherwise every key is written, and null photos, earlyTipping and
   * advanceCancelMins values go to their adapters.
   */
  override fun toJson(writer: JsonWriter, value_: AppointmentResponse.Barber?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("firstName")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("photos")
    photosAdapter.toJson(writer, value_.photos)
    writer.name("earlyTipping")
    earlyTippingAdapter.toJson(writer, value_.earlyTipping)
    writer.name("canCustomerCancel")
    booleanAdapter.toJson(writer, value_.canCustomerCancel)
    writer.name("advanceCancelMins")
    longAdapter.toJson(writer, value_.advanceCancelMins)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(AppointmentResponse.Barber)"
}
