/*
 * Reads and writes ShopResponse, where id, timezone and currency are required and photos may be
 * omitted. fromJson records in a bit mask whether photos was seen. If it was, fromJson calls the
 * plain constructor. Otherwise it calls the Kotlin constructor variant that applies default
 * arguments, which is found by reflection once and cached. toJson maps the zoneId property to the
 * JSON key timezone.
 */
package com.privovik.squire.data.features.engage_campaign.api

import com.privovik.squire.data.features.common.PhotoResponse
import com.privovik.squire.data.features.engage_campaign.api.EngageCampaignResponse.BrandResponse.ShopResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor
import java.time.ZoneId
import java.util.Currency

class EngageCampaignResponse_BrandResponse_ShopResponseJsonAdapter : JsonAdapter<ShopResponse> {

  @Volatile
  private var constructorRef: Constructor<ShopResponse>? = null

  private val options: JsonReader.Options

  private val idAdapter: JsonAdapter<String>

  private val timezoneAdapter: JsonAdapter<ZoneId>

  private val nullableListOfPhotoResponseAdapter: JsonAdapter<List<PhotoResponse>?>

  private val currencyAdapter: JsonAdapter<Currency>

  constructor(moshi: Moshi) : super() {
    options = JsonReader.Options.of("id", "timezone", "photos", "currency")
    idAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    // "zoneId" is the property name used in error messages, while the JSON key is "timezone".
    timezoneAdapter = moshi.adapter<ZoneId>(ZoneId::class.java, emptySet(), "zoneId")
    nullableListOfPhotoResponseAdapter =
        moshi.adapter<List<PhotoResponse>?>(Types.newParameterizedType(List::class.java, PhotoResponse::class.java), setOf(), "photos")
    currencyAdapter = moshi.adapter<Currency>(Currency::class.java, emptySet(), "currency")
  }

  override fun fromJson(reader: JsonReader): ShopResponse? {
    var shopId: String? = null
    var zoneId: ZoneId? = null
    var photos: List<PhotoResponse>? = null
    var currency: Currency? = null
    // All bits start set, meaning "use the default". Only bit 2, which stands for photos, is ever
    // cleared.
    var mask0 = 0xFFFFFFFF.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          shopId = idAdapter.fromJson(reader)
          if (null == shopId) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          zoneId = timezoneAdapter.fromJson(reader)
          if (null == zoneId) {
            throw Util.unexpectedNull("zoneId", "timezone", reader)
          }
        }
        2 -> {
          photos = nullableListOfPhotoResponseAdapter.fromJson(reader)
          // An explicit null for photos is rejected. Only an absent key brings the empty-list
          // default.
          if (null == photos) {
            throw Util.unexpectedNull("photos", "photos", reader)
          }
          // photos was present: clear its default bit (position 2)
          mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
        3 -> {
          // A missing currency key is caught after the loop on both construction paths.
          currency = currencyAdapter.fromJson(reader)
          if (null == currency) {
            throw Util.unexpectedNull("currency", "currency", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If photos was read, 0xFFFFFFFF and 0xFFFFFFFB leaves 0xFFFFFFFB, so the plain constructor
    // runs with the parsed list. If photos was absent, the mask stays 0xFFFFFFFF and the
    // reflective path runs.
    return if (mask0 == 0xFFFFFFFB.toInt()) {
      ShopResponse(
          id = shopId ?: throw Util.missingProperty("id", "id", reader),
          zoneId = zoneId ?: throw Util.missingProperty("zoneId", "timezone", reader),
          photos = photos as List<PhotoResponse>,
          currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
      )
    } else {
      // The extra Int and marker parameters match the default-applying constructor. Its lookup
      // runs only while constructorRef is still null.
      @Suppress("UNCHECKED_CAST") val constructor =
          this.constructorRef ?: ShopResponse::class.java.getDeclaredConstructor(String::class.java,
              ZoneId::class.java, List::class.java, Currency::class.java,
              Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Required fields are checked by hand here because the reflective call would not reject null
      // arguments.
      if (null == shopId) {
        throw Util.missingProperty("id", "id", reader)
      }
      if (null == zoneId) {
        throw Util.missingProperty("zoneId", "timezone", reader)
      }
      if (null == currency) {
        throw Util.missingProperty("currency", "currency", reader)
      }
      // mask0 still has bit 2 set, so the constructor uses emptyList() and ignores the null passed
      // for photos. The final null fills the marker slot.
      constructor.newInstance(shopId, zoneId, photos, currency, mask0, null)
    }
  }

  /**
   * All four keys are always written, in the same order as options.
   */
  override fun toJson(writer: JsonWriter, value_: ShopResponse?) {
    if (null == value_) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("timezone")
    timezoneAdapter.toJson(writer, value_.zoneId)
    writer.name("photos")
    nullableListOfPhotoResponseAdapter.toJson(writer, value_.photos)
    writer.name("currency")
    currencyAdapter.toJson(writer, value_.currency)
    writer.endObject()
  }

  /**
   * The capacity of 71 equals the length of the fixed label.
   */
  override fun toString(): String =
      buildString(71) { append("GeneratedJsonAdapter(EngageCampaignResponse.BrandResponse.ShopResponse)") }
}
