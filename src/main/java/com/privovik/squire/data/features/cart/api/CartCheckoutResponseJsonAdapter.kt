/*
 * Decodes and encodes CartCheckoutResponse, the checkout result, as a JSON object of sixteen keys.
 * One adapter per field type is fetched from Moshi when this adapter is built and is shared
 * between fields of the same type. fromJson reads the keys in any order into nullable locals,
 * skips unknown ones, and builds the response after the object closes. Twelve keys are required
 * and fail on null or absence. payingCustomer, canApplyPromotion, canApplyLateTipping and
 * availableTips may be null or missing. toJson writes all sixteen keys in options order.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.privovik.squire.data.features.customers.api.CustomerResponse
import com.privovik.squire.data.features.shops.ShopResponse
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types
import java.util.Currency

internal class CartCheckoutResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CartCheckoutResponse>() {
  /**
   * Index order drives the when in fromJson: 0 is id, 5 is shop, 12 is breakdown and 15 is
   * availableTips. A key added here needs its own branch, local and constructor argument.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "currency", "shopId",
      "total", "taxAmount", "shop", "payingCustomer", "tips", "adjustments", "refunds", "payments",
      "items", "breakdown", "canApplyPromotion", "canApplyLateTipping", "availableTips")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Currency is a java.util type, so the Moshi instance passed in must be able to supply an
   * adapter for it when this class is built.
   */
  private val currencyAdapter: JsonAdapter<Currency> = moshi.adapter(Currency::class.java,
      emptySet(), "currency")

  /**
   * This primitive long adapter is shared by total and taxAmount, and both values must decode as a
   * Long.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "total")

  private val shopAdapter: JsonAdapter<ShopResponse> = moshi.adapter(ShopResponse::class.java,
      emptySet(), "shop")

  private val nullableCustomerResponseAdapter: JsonAdapter<CustomerResponse?> =
      moshi.adapter(CustomerResponse::class.java, emptySet(), "payingCustomer")

  /**
   * Tips here use the nested CartCheckoutResponse.Item.Tip type, while availableTips below maps to
   * lists of CartCheckoutResponse.Tip; the two element types are distinct.
   */
  private val tipsAdapter: JsonAdapter<List<CartCheckoutResponse.Item.Tip>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, CartCheckoutResponse.Item.Tip::class.java),
      emptySet(), "tips")

  /**
   * Adjustments and payments reuse the element types of CartResponse, so changes to those classes
   * also change the format of this response.
   */
  private val adjustmentsAdapter: JsonAdapter<List<CartResponse.Adjustment>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, CartResponse.Adjustment::class.java),
      emptySet(), "adjustments")

  private val refundsAdapter: JsonAdapter<List<CartCheckoutResponse.Refund>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, CartCheckoutResponse.Refund::class.java),
      emptySet(), "refunds")

  private val paymentsAdapter: JsonAdapter<List<CartResponse.Payment>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, CartResponse.Payment::class.java), emptySet(),
      "payments")

  private val itemsAdapter: JsonAdapter<List<CartCheckoutResponse.Item>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, CartCheckoutResponse.Item::class.java),
      emptySet(), "items")

  private val breakdownAdapter: JsonAdapter<CartCheckoutResponse.Breakdown> =
      moshi.adapter(CartCheckoutResponse.Breakdown::class.java, emptySet(), "breakdown")

  /**
   * This adapter is built from the boxed Boolean type, so a JSON null yields null instead of
   * failing. The same adapter serves canApplyPromotion and canApplyLateTipping.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "canApplyPromotion")

  /**
   * Reads an object keyed by string whose values are lists of tips, e.g. {"x": [...]}. It is not
   * null-checked, so a null value and an absent key both leave availableTips null.
   */
  private val availableTipsAdapter: JsonAdapter<Map<String,
      List<CartCheckoutResponse.Tip>>> = moshi.adapter(Types.newParameterizedType(Map::class.java,
      String::class.java, Types.newParameterizedType(List::class.java,
      CartCheckoutResponse.Tip::class.java)), emptySet(), "availableTips")

  override fun fromJson(reader: JsonReader): CartCheckoutResponse {
    var id: String? = null
    var currency: Currency? = null
    var shopId: String? = null
    var total: Long? = null
    var taxAmount: Long? = null
    var shop: ShopResponse? = null
    var payingCustomer: CustomerResponse? = null
    var tips: List<CartCheckoutResponse.Item.Tip>? = null
    var adjustments: List<CartResponse.Adjustment>? = null
    var refunds: List<CartCheckoutResponse.Refund>? = null
    var payments: List<CartResponse.Payment>? = null
    var items: List<CartCheckoutResponse.Item>? = null
    var breakdown: CartCheckoutResponse.Breakdown? = null
    var canApplyPromotion: Boolean? = null
    var canApplyLateTipping: Boolean? = null
    var availableTips: Map<String, List<CartCheckoutResponse.Tip>>? = null
    reader.beginObject()
    while (reader.hasNext()) { 
      when (reader.selectName(this.options)) {
        // id and shopId share stringAdapter, and each throws on a JSON null with its own field
        // name.
        0 -> id = this.stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)
        1 -> currency = this.currencyAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("currency", "currency", reader)
        2 -> shopId = this.stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("shopId", "shopId", reader)
        3 -> total = this.longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("total", "total", reader)
        4 -> taxAmount = this.longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("taxAmount", "taxAmount", reader)
        5 -> shop = this.shopAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("shop", "shop", reader)
        // payingCustomer accepts null, so a checkout with "payingCustomer": null still parses.
        6 -> payingCustomer = this.nullableCustomerResponseAdapter.fromJson(reader)
        7 -> tips = this.tipsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("tips", "tips", reader)
        8 -> adjustments = this.adjustmentsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("adjustments", "adjustments", reader)
        9 -> refunds = this.refundsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("refunds", "refunds", reader)
        10 -> payments = this.paymentsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("payments", "payments", reader)
        11 -> items = this.itemsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("items", "items", reader)
        12 -> breakdown = this.breakdownAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("breakdown", "breakdown", reader)
        13 -> canApplyPromotion = this.nullableBooleanAdapter.fromJson(reader)
        14 -> canApplyLateTipping = this.nullableBooleanAdapter.fromJson(reader)
        15 -> availableTips = this.availableTipsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked only here, after endObject. A response missing total is
    // therefore fully consumed before missingProperty throws, while an explicit "tips": null
    // already failed inside the loop. For example, a body with no canApplyPromotion key yields
    // canApplyPromotion as null.
    return CartCheckoutResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
        shopId = shopId ?: throw Util.missingProperty("shopId", "shopId", reader),
        total = total ?: throw Util.missingProperty("total", "total", reader),
        taxAmount = taxAmount ?: throw Util.missingProperty("taxAmount", "taxAmount", reader),
        shop = shop ?: throw Util.missingProperty("shop", "shop", reader),
        payingCustomer = payingCustomer,
        tips = tips ?: throw Util.missingProperty("tips", "tips", reader),
        adjustments = adjustments ?: throw Util.missingProperty("adjustments", "adjustments",
            reader),
        refunds = refunds ?: throw Util.missingProperty("refunds", "refunds", reader),
        payments = payments ?: throw Util.missingProperty("payments", "payments", reader),
        items = items ?: throw Util.missingProperty("items", "items", reader),
        breakdown = breakdown ?: throw Util.missingProperty("breakdown", "breakdown", reader),
        canApplyPromotion = canApplyPromotion,
        canApplyLateTipping = canApplyLateTipping,
        availableTips = availableTips
    )
  }

  /**
   * Writes every key, including the four optional ones; null optional values are passed to their
   * adapters rather than skipped by this method.
   */
  override fun toJson(writer: JsonWriter, value_: CartCheckoutResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.id)
    writer.name("currency")
    this.currencyAdapter.toJson(writer, value_.currency)
    writer.name("shopId")
    this.stringAdapter.toJson(writer, value_.shopId)
    writer.name("total")
    this.longAdapter.toJson(writer, value_.total)
    writer.name("taxAmount")
    this.longAdapter.toJson(writer, value_.taxAmount)
    writer.name("shop")
    this.shopAdapter.toJson(writer, value_.shop)
    writer.name("payingCustomer")
    this.nullableCustomerResponseAdapter.toJson(writer, value_.payingCustomer)
    writer.name("tips")
    this.tipsAdapter.toJson(writer, value_.tips)
    writer.name("adjustments")
    this.adjustmentsAdapter.toJson(writer, value_.adjustments)
    writer.name("refunds")
    this.refundsAdapter.toJson(writer, value_.refunds)
    writer.name("payments")
    this.paymentsAdapter.toJson(writer, value_.payments)
    writer.name("items")
    this.itemsAdapter.toJson(writer, value_.items)
    writer.name("breakdown")
    this.breakdownAdapter.toJson(writer, value_.breakdown)
    writer.name("canApplyPromotion")
    this.nullableBooleanAdapter.toJson(writer, value_.canApplyPromotion)
    writer.name("canApplyLateTipping")
    this.nullableBooleanAdapter.toJson(writer, value_.canApplyLateTipping)
    writer.name("availableTips")
    this.availableTipsAdapter.toJson(writer, value_.availableTips)
    writer.endObject()
  }

  /**
   * Capacity 42 equals the length of the built text: 21 for the prefix, 20 for the class name, 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CartCheckoutResponse").append(')') }
}
