/*
 * Converts the costs block of an appointment response between JSON and
 * AppointmentResponse.CostsResponse using Moshi's streaming reader and writer. Each nested part is
 * handed to its own adapter, which is looked up once from the Moshi instance when this adapter is
 * built and then reused on every call. fromJson accepts keys in any order, skips unknown keys and
 * requires every field except giftCard. toJson always writes all eight keys in one fixed order.
 */
package com.privovik.squire.data.features.appointments.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class AppointmentResponse_CostsResponseJsonAdapter(moshi: Moshi) :
  JsonAdapter<AppointmentResponse.CostsResponse>() {

  /**
   * The position of each name in this list is the index that selectName returns, so the branch
   * numbers in fromJson must follow this order. Reordering or inserting a name here without
   * renumbering those branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("total",
      "services",
      "tips",
      "promos",
      "discounts",
      "giftCard",
      "taxes",
      "fees")

      /**
       * The adapter lookups run in the constructor, so a lookup failure shows up when this adapter
       * is created rather than during parsing.
       */
      private val totalAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "total")

      private val servicesAdapter: JsonAdapter<AppointmentResponse.CostsResponse.Services> =
      moshi.adapter(AppointmentResponse.CostsResponse.Services::class.java, emptySet(), "services")

      private val tipsAdapter: JsonAdapter<AppointmentResponse.CostsResponse.Tips> =
      moshi.adapter(AppointmentResponse.CostsResponse.Tips::class.java, emptySet(), "tips")

      private val promosAdapter: JsonAdapter<AppointmentResponse.CostsResponse.Promos> =
      moshi.adapter(AppointmentResponse.CostsResponse.Promos::class.java, emptySet(), "promos")

      private val discountsAdapter:
      JsonAdapter<AppointmentResponse.CostsResponse.Discounts> =
      moshi.adapter(AppointmentResponse.CostsResponse.Discounts::class.java, emptySet(), "discounts")

      private val giftCardAdapter: JsonAdapter<AppointmentResponse.CostsResponse.GiftCard> =
      moshi.adapter(AppointmentResponse.CostsResponse.GiftCard::class.java, emptySet(), "giftCard")

      private val taxesAdapter: JsonAdapter<AppointmentResponse.CostsResponse.Taxes> =
      moshi.adapter(AppointmentResponse.CostsResponse.Taxes::class.java, emptySet(), "taxes")

      private val feesAdapter: JsonAdapter<AppointmentResponse.CostsResponse.Fees> =
      moshi.adapter(AppointmentResponse.CostsResponse.Fees::class.java, emptySet(), "fees")

      override fun toString(): String = "GeneratedJsonAdapter(${"AppointmentResponse.CostsResponse"})"

      /**
       * Each field is read into a nullable local variable. If a key appears twice, the last value
       * wins. After the loop, a null local means the key was never seen.
       */
      override fun fromJson(reader: JsonReader): AppointmentResponse.CostsResponse {
    var total: Long? = null
    var services: AppointmentResponse.CostsResponse.Services? = null
    var tips: AppointmentResponse.CostsResponse.Tips? = null
    var promos: AppointmentResponse.CostsResponse.Promos? = null
    var discounts: AppointmentResponse.CostsResponse.Discounts? = null
    var giftCard: AppointmentResponse.CostsResponse.GiftCard? = null
    var taxes: AppointmentResponse.CostsResponse.Taxes? = null
    var fees: AppointmentResponse.CostsResponse.Fees? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required field throws at once through unexpectedNull, which reports
        // the field and the reader path, instead of waiting for the missing-key check.
        0 -> total = totalAdapter.fromJson(reader) ?: throw unexpectedNull("total", "total", reader)

        1 -> services = servicesAdapter.fromJson(reader) ?: throw unexpectedNull("services", "services", reader)

        2 -> tips = tipsAdapter.fromJson(reader) ?: throw unexpectedNull("tips", "tips", reader)

        3 -> promos = promosAdapter.fromJson(reader) ?: throw unexpectedNull("promos", "promos", reader)

        4 -> discounts = discountsAdapter.fromJson(reader) ?: throw unexpectedNull("discounts", "discounts", reader)

        // giftCard has no null check, so {"giftCard": null} and an object without that key both
        // give giftCard = null.
        5 -> giftCard = giftCardAdapter.fromJson(reader)
        6 -> taxes = taxesAdapter.fromJson(reader) ?: throw unexpectedNull("taxes", "taxes", reader)

        7 -> fees = feesAdapter.fromJson(reader) ?: throw unexpectedNull("fees", "fees", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume a name it fails to match, so skipName must run first.
          // skipValue then discards the whole value, including any nested object or array, so
          // extra keys from the server do no harm.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any required field still null here was absent. missingProperty throws for the first such
    // field in argument order, so if both taxes and fees are missing, the error names taxes.
    return AppointmentResponse.CostsResponse(
        total = total ?: throw missingProperty("total", "total", reader),
        services = services ?: throw missingProperty("services", "services", reader),
        tips = tips ?: throw missingProperty("tips", "tips", reader),
        promos = promos ?: throw missingProperty("promos", "promos", reader),
        discounts = discounts ?: throw missingProperty("discounts", "discounts", reader),
        giftCard = giftCard,
        taxes = taxes ?: throw missingProperty("taxes", "taxes", reader),
        fees = fees ?: throw missingProperty("fees", "fees", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AppointmentResponse.CostsResponse?) {
    if (value == null) {
      // Only non-null values can be written. A caller that may hold null must wrap this adapter
      // with nullSafe(), as the message says.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total")
    totalAdapter.toJson(writer, value.total)
    writer.name("services")
    servicesAdapter.toJson(writer, value.services)
    writer.name("tips")
    tipsAdapter.toJson(writer, value.tips)
    writer.name("promos")
    promosAdapter.toJson(writer, value.promos)
    writer.name("discounts")
    discountsAdapter.toJson(writer, value.discounts)
    writer.name("giftCard")
    // value.giftCard is passed as it is, so the giftCard key is written even when the gift card is
    // null.
    giftCardAdapter.toJson(writer, value.giftCard)
    writer.name("taxes")
    taxesAdapter.toJson(writer, value.taxes)
    writer.name("fees")
    feesAdapter.toJson(writer, value.fees)
    writer.endObject()
  }
}
