/*
 * Converts the cart price breakdown between JSON objects and Breakdown values, using adapters
 * obtained from the Moshi instance passed in. fromJson matches each key against a fixed name
 * table. It reads nine amounts through one Long adapter and the display range through a Range
 * adapter, and builds the Breakdown only after the whole object is consumed. toJson writes the
 * same ten keys back in table order. Every field is required in both directions, so a missing key
 * or an explicit null is an error rather than a default.
 */
package com.privovik.squire.data.features.cart.api

import com.privovik.squire.data.features.cart.api.CartResponse.Breakdown
import com.privovik.squire.data.features.services.api.ShopServiceResponse.Range
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CartResponse_BreakdownJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Breakdown>() {
  /**
   * Positions in this list are the indexes selectName returns, so totalFee is 0 and
   * rangeDisplayPrice is 9. Reordering or inserting a name means renumbering the when branches in
   * fromJson to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "totalFee", "discountAmount", "promoAmount", "waitingListFee", "customerBookingFee", 
      "amountLeftForPayment", "outstandingChargeAmount", "totalChargeAmount", "breakdownPrice",
      "rangeDisplayPrice"
  )

  /**
   * One Long adapter is reused for all nine amount fields, for reading and writing alike.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "totalFee")

  /**
   * Range comes from the shop services API types, so a change to that class also changes how
   * rangeDisplayPrice is read and written here.
   */
  private val rangeAdapter: JsonAdapter<Range> = moshi.adapter(Range::class.java, emptySet(),
      "rangeDisplayPrice")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "CartResponse.Breakdown" +
      ")"
  /**
   * Values go into nullable locals first because keys may arrive in any order. A duplicate key
   * simply overwrites, so {"promoAmount":1,"promoAmount":2} yields 2.
   */
  public override fun fromJson(reader: JsonReader): Breakdown {
    var totalFee: Long? = null
    var discountAmount: Long? = null
    var promoAmount: Long? = null
    var waitingListFee: Long? = null
    var customerBookingFee: Long? = null
    var amountLeftForPayment: Long? = null
    var outstandingChargeAmount: Long? = null
    var totalChargeAmount: Long? = null
    var breakdownPrice: Long? = null
    var rangeDisplayPrice: Range? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit null for a required amount is rejected with an exception naming the property
        // and its JSON key; it is never stored as zero.
        0 -> totalFee = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalFee", "totalFee", reader)
        1 -> discountAmount = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discountAmount", "discountAmount", reader)
        2 -> promoAmount = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("promoAmount", "promoAmount", reader)
        3 -> waitingListFee = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waitingListFee", "waitingListFee", reader)
        4 -> customerBookingFee = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerBookingFee", "customerBookingFee", reader)
        5 -> amountLeftForPayment = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amountLeftForPayment", "amountLeftForPayment", reader)
        6 -> outstandingChargeAmount = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("outstandingChargeAmount", "outstandingChargeAmount", reader)
        7 -> totalChargeAmount = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalChargeAmount", "totalChargeAmount", reader)
        8 -> breakdownPrice = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("breakdownPrice", "breakdownPrice", reader)
        9 -> rangeDisplayPrice = this.rangeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rangeDisplayPrice", "rangeDisplayPrice", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipName drops the unmatched key and skipValue consumes its
          // value, including any nested object, so the next hasNext sees the following key. An
          // extra entry such as {"currency":"usd"} is therefore tolerated.
          reader.skipValue()
        }
      }
    }
    // endObject must follow the loop so the reader is left just past this object for whatever
    // adapter called it.
    reader.endObject()
    // Absence checks run in argument order, so an empty {} fails on totalFee first, while input
    // missing only rangeDisplayPrice fails on that key.
    return Breakdown(
      totalFee = totalFee ?: throw Util.missingProperty("totalFee", "totalFee",
          reader),
      discountAmount = discountAmount ?: throw Util.missingProperty("discountAmount",
          "discountAmount", reader),
      promoAmount = promoAmount ?: throw Util.missingProperty("promoAmount", "promoAmount",
          reader),
      waitingListFee = waitingListFee ?: throw Util.missingProperty("waitingListFee",
          "waitingListFee", reader),
      customerBookingFee = customerBookingFee ?: throw Util.missingProperty("customerBookingFee",
          "customerBookingFee", reader),
      amountLeftForPayment = amountLeftForPayment ?: throw Util.missingProperty("amountLeftForPayment",
          "amountLeftForPayment", reader),
      outstandingChargeAmount = outstandingChargeAmount ?: throw Util.missingProperty("outstandingChargeAmount",
          "outstandingChargeAmount", reader),
      totalChargeAmount = totalChargeAmount ?: throw Util.missingProperty("totalChargeAmount",
          "totalChargeAmount", reader),
      breakdownPrice = breakdownPrice ?: throw Util.missingProperty("breakdownPrice",
          "breakdownPrice", reader),
      rangeDisplayPrice = rangeDisplayPrice ?: throw Util.missingProperty("rangeDisplayPrice",
          "rangeDisplayPrice", reader)
    )
  }

  /**
   * Writes every field unconditionally in table order. Callers holding a possibly null Breakdown
   * must wrap this adapter with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: Breakdown?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("totalFee")
    this.longAdapter.toJson(writer, value_.totalFee)
    writer.name("discountAmount")
    this.longAdapter.toJson(writer, value_.discountAmount)
    writer.name("promoAmount")
    this.longAdapter.toJson(writer, value_.promoAmount)
    writer.name("waitingListFee")
    this.longAdapter.toJson(writer, value_.waitingListFee)
    writer.name("customerBookingFee")
    this.longAdapter.toJson(writer, value_.customerBookingFee)
    writer.name("amountLeftForPayment")
    this.longAdapter.toJson(writer, value_.amountLeftForPayment)
    writer.name("outstandingChargeAmount")
    this.longAdapter.toJson(writer, value_.outstandingChargeAmount)
    writer.name("totalChargeAmount")
    this.longAdapter.toJson(writer, value_.totalChargeAmount)
    writer.name("breakdownPrice")
    this.longAdapter.toJson(writer, value_.breakdownPrice)
    writer.name("rangeDisplayPrice")
    this.rangeAdapter.toJson(writer, value_.rangeDisplayPrice)
    writer.endObject()
  }
}
