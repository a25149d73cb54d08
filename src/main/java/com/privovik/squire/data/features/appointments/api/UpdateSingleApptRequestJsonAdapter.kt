/*
 * Converts UpdateSingleApptRequest to and from JSON, and on reading keeps the Kotlin default of
 * sendNotifications when that key is absent. fromJson tracks which defaulted parameters it has
 * seen in a bitmask. When all of them were present it calls the normal constructor. Otherwise it
 * calls Kotlin's synthetic defaults constructor, which it finds by reflection once and caches in
 * constructorRef. toJson always writes both keys.
 */
package com.privovik.squire.data.features.appointments.api

import com.privovik.common.time.UtcDateTime
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdateSingleApptRequestJsonAdapter : JsonAdapter<UpdateSingleApptRequest> {
    private val options: JsonReader.Options
    private val dateTimeAdapter: JsonAdapter<UtcDateTime>
    private val sendNotificationsAdapter: JsonAdapter<Boolean>
    /**
     * Volatile so that a constructor found on one thread is visible to other threads; if two
     * threads look it up at once, the later write simply replaces the earlier one.
     */
    @Volatile
    private var constructorRef: Constructor<UpdateSingleApptRequest>? = null
    constructor(moshi: Moshi) : super() {
      val options = JsonReader.Options.of("dateTime", "sendNotifications")

      this.options = options
      val emptySet: Set<Annotation> = emptySet()
      this.dateTimeAdapter = moshi.adapter(UtcDateTime::class.java, emptySet,
          "newDateTime")
      val emptySet2: Set<Annotation> = emptySet()
      this.sendNotificationsAdapter = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet2,
          "sendNotifications")
    }

    override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(UpdateSingleApptRequest)")
    }

    override fun fromJson(reader: JsonReader): UpdateSingleApptRequest {
      var dateTime: UtcDateTime? = null
      // This false is never the result when the key is absent, because the mask bit stays set and
      // the defaults constructor substitutes the declared true.
      var sendNotifications: Boolean? = false
      // -1 has every bit set; bit 1 (value 2) stands for sendNotifications, parameter index 1, and
      // a set bit tells the defaults constructor to use the declared default.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(this.options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
          0 -> {
            dateTime = this.dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "newDateTime", "dateTime", reader)
          }
          1 -> {
            sendNotifications = this.sendNotificationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "sendNotifications", "sendNotifications", reader)

            // Clears bit 1: -1 and 0xfffffffd gives 0xfffffffd, which marks sendNotifications as
            // supplied.
            mask0 = mask0 and 0xfffffffd.toInt()
          }
        }
      }
      reader.endObject()
      // Trace: with both keys present, mask0 is 0xfffffffd and the direct constructor runs; with
      // only dateTime, mask0 stays -1 and the reflective path below sets sendNotifications to
      // true.
      return if (mask0 == 0xfffffffd.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        UpdateSingleApptRequest(
            newDateTime = dateTime ?: throw Util.missingProperty("newDateTime", "dateTime", reader),
            sendNotifications = sendNotifications!!
        )
      } else {
        // Use the synthetic defaults constructor so missing fields take their declared defaults
        val localConstructor = this.constructorRef ?:
            UpdateSingleApptRequest::class.java.getDeclaredConstructor(
                UtcDateTime::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The arguments follow the synthetic signature: the two properties, then the mask, then
        // null for the DefaultConstructorMarker slot. dateTime is still checked for absence first
        // because it has no default.
        localConstructor.newInstance(
            dateTime ?: throw Util.missingProperty("newDateTime", "dateTime", reader),
            sendNotifications,
            mask0,
            null
        )
      }
    }

    override fun toJson(writer: JsonWriter, value: UpdateSingleApptRequest?) {
      // Null is refused; nullSafe() is needed to write a null request.
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }

      writer.beginObject()
      writer.name("dateTime")
      this.dateTimeAdapter.toJson(writer, value.newDateTime)
      writer.name("sendNotifications")
      this.sendNotificationsAdapter.toJson(writer, value.sendNotifications)
      writer.endObject()
    }

}
