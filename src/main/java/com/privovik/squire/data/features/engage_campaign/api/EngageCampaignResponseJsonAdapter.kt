/*
 * Reads and writes EngageCampaignResponse as a flat JSON object with one key per property. The
 * constructor resolves a delegate adapter for each property type from the Moshi instance once.
 * fromJson streams the keys and matches each one by index against the options table, then hands
 * its value to the matching delegate. It builds the response only after the object closes, so
 * missing required keys are detected at the end. toJson passes every property, null or not, to its
 * delegate in a fixed key order.
 */
package com.privovik.squire.data.features.engage_campaign.api

import com.privovik.squire.data.features.cart.api.PromoResponse
import com.privovik.squire.data.features.common.PhotoResponse
import com.privovik.squire.data.features.engage_campaign.api.EngageCampaignResponse.BrandResponse
import com.privovik.squire.data.features.engage_campaign.api.EngageCampaignResponse.BrandResponse.ShopResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class EngageCampaignResponseJsonAdapter : JsonAdapter<EngageCampaignResponse> {

  private val options: JsonReader.Options

  /**
   * Serves both id and type, which are non-null strings.
   */
  private val idAdapter: JsonAdapter<String>

  /**
   * Shared by subject, body and bookingUrl.
   */
  private val nullableStringAdapter: JsonAdapter<String?>

  private val promoResponseAdapter: JsonAdapter<PromoResponse?>

  /**
   * Shared by logo and background, since both are PhotoResponse.
   */
  private val photoResponseAdapter: JsonAdapter<PhotoResponse?>

  private val nullableBrandResponseAdapter: JsonAdapter<EngageCampaignResponse.BrandResponse?>

  private val nullableShopResponseAdapter: JsonAdapter<ShopResponse?>

  constructor(moshi: Moshi) : super() {
    // selectName returns a position in this list, and the when branches in fromJson are numbered
    // to match. Adding or reordering a key means renumbering those branches too.
    options = JsonReader.Options.of("id", "type", "subject", "body", "bookingUrl", "promo", "logo", "background",
        "brand", "shop")
    // The last argument is the property name, which Moshi reports if it cannot find an adapter for
    // the type.
    idAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
        "subject")
    promoResponseAdapter = moshi.adapter<PromoResponse?>(PromoResponse::class.java, emptySet(), "promo")
    photoResponseAdapter = moshi.adapter<PhotoResponse?>(PhotoResponse::class.java, emptySet(), "logo")
    nullableBrandResponseAdapter =
        moshi.adapter<BrandResponse?>(BrandResponse::class.java, emptySet(), "brand")
    nullableShopResponseAdapter = moshi.adapter<BrandResponse.ShopResponse?>(ShopResponse::class.java, emptySet(), "shop")
  }

  /**
   * Every local starts as null so that absence can be detected after the loop. If a key appears
   * twice in the input, the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): EngageCampaignResponse? {
    var campaignId: String? = null
    var campaignType: String? = null
    var subject: String? = null
    var body: String? = null
    var bookingUrl: String? = null
    var promo: PromoResponse? = null
    var logo: PhotoResponse? = null
    var background: PhotoResponse? = null
    var brand: BrandResponse? = null
    var shop: ShopResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, "id" maps to 0 and "shop" maps to 9. Any key not in options, such as "title",
      // maps to -1 and is skipped.
      when (reader.selectName(options)) {
        0 -> {
          campaignId = idAdapter.fromJson(reader)
          // An explicit "id": null fails here, straight away. A missing id key fails later, when
          // the object is built.
          if (campaignId == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }

        1 -> {
          campaignType = idAdapter.fromJson(reader)
          if (campaignType == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
        }

        // Optional strings accept both an explicit null and an absent key, and leave the local
        // null in either case.
        2 -> subject = nullableStringAdapter.fromJson(reader)
        3 -> body = nullableStringAdapter.fromJson(reader)
        4 -> bookingUrl = nullableStringAdapter.fromJson(reader)
        5 -> promo = promoResponseAdapter.fromJson(reader)
        6 -> logo = photoResponseAdapter.fromJson(reader)
        7 -> background = photoResponseAdapter.fromJson(reader)
        8 -> brand = nullableBrandResponseAdapter.fromJson(reader)
        9 -> shop = nullableShopResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The skipped value may be a nested object or array, and skipValue discards all of it.
          reader.skipValue()
        }
      }
    }
    // endObject must run before construction so the reader ends up past this object, ready for
    // whatever contains it.
    reader.endObject()
    // For example, {"type":"x"} reaches this point with campaignId still null and throws
    // missingProperty for id.
    return EngageCampaignResponse(
        id = campaignId ?: throw Util.missingProperty("id", "id", reader),
        type = campaignType ?: throw Util.missingProperty("type", "type", reader),
        subject = subject,
        body = body,
        bookingUrl = bookingUrl,
        promo = promo,
        logo = logo,
        background = background,
        brand = brand,
        shop = shop,
    )
  }

  /**
   * A null value is rejected instead of being written. The exception message names nullSafe() as
   * the way to support null.
   */
  override fun toJson(writer: JsonWriter, value_: EngageCampaignResponse?) {
    if (null == value_) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("type")
    idAdapter.toJson(writer, value_.type)
    writer.name("subject")
    nullableStringAdapter.toJson(writer, value_.subject)
    writer.name("body")
    nullableStringAdapter.toJson(writer, value_.body)
    writer.name("bookingUrl")
    nullableStringAdapter.toJson(writer, value_.bookingUrl)
    writer.name("promo")
    promoResponseAdapter.toJson(writer, value_.promo)
    writer.name("logo")
    photoResponseAdapter.toJson(writer, value_.logo)
    writer.name("background")
    photoResponseAdapter.toJson(writer, value_.background)
    writer.name("brand")
    nullableBrandResponseAdapter.toJson(writer, value_.brand)
    writer.name("shop")
    nullableShopResponseAdapter.toJson(writer, value_.shop)
    writer.endObject()
  }

  /**
   * The capacity of 44 equals the length of the fixed label.
   */
  override fun toString(): String =
      buildString(44) { append("GeneratedJsonAdapter(EngageCampaignResponse)") }
}
