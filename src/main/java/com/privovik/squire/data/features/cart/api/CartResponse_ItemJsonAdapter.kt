/*
 * Converts a cart line item, combining scalar fields with nested adapters for the barber, tip
 * choices, default tip and sub-items, all obtained from the same Moshi instance. id, name,
 * priceWithoutTaxes and subItems are required, and fromJson rejects them when null or absent.
 * referenceId, barber, availableTips, defaultTip and tipAmount accept null or absence and are then
 * passed as null. toJson writes all nine keys in table order, with nested values going back
 * through the same adapters.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.privovik.squire.data.features.cart.api.CartResponse.Barber
import com.privovik.squire.data.features.cart.api.CartResponse.Item
import com.privovik.squire.data.features.cart.api.CartResponse.Item.SubItem
import com.privovik.squire.data.features.cart.api.CartResponse.Tip
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

public class CartResponse_ItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Item>() {
  /**
   * Index order here drives the when branches; the JSON key id maps onto the itemId property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "referenceId",
      "name", "barber", "availableTips", "priceWithoutTaxes", "defaultTip", "tipAmount", "subItems")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "referenceId")

  private val barberAdapter: JsonAdapter<Barber> = moshi.adapter(Barber::class.java, emptySet(),
      "barber")

  /**
   * Types.newParameterizedType builds the List<Tip> type, so Moshi resolves a list adapter that
   * hands each element to the Tip adapter.
   */
  private val tipsListAdapter: JsonAdapter<List<Tip>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Tip::class.java), emptySet(), "availableTips")

  private val priceAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "priceWithoutTaxes")

  private val tipAdapter: JsonAdapter<Tip?> = moshi.adapter(Tip::class.java, emptySet(),
      "defaultTip")

  /**
   * javaObjectType requests the boxed Long adapter, which reads JSON null as null. By contrast,
   * priceAdapter uses the primitive type for the required price.
   */
  private val nullableTipAmountAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "tipAmount")

  /**
   * subItems is built the same way but is required: an empty array is accepted, while null or
   * absence is not.
   */
  private val subItemsListAdapter: JsonAdapter<List<SubItem>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      SubItem::class.java), emptySet(), "subItems")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "CartResponse.Item" +
      ")"
  public override fun fromJson(reader: JsonReader): Item {
    var itemId: String? = null
    var referenceId: String? = null
    var name: String? = null
    var barber: Barber? = null
    var availableTips: List<Tip>? = null
    var priceWithoutTaxes: Long? = null
    var defaultTip: Tip? = null
    var tipAmount: Long? = null
    var subItems: List<SubItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> itemId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        // Optional fields take whatever the adapter returns, so an explicit null and a missing key
        // both end up as null.
        1 -> referenceId = this.nullableStringAdapter.fromJson(reader)
        2 -> name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        3 -> barber = this.barberAdapter.fromJson(reader)
        4 -> availableTips = this.tipsListAdapter.fromJson(reader)
        5 -> priceWithoutTaxes = this.priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priceWithoutTaxes",
            "priceWithoutTaxes", reader)
        6 -> defaultTip = this.tipAdapter.fromJson(reader)
        7 -> tipAmount = this.nullableTipAmountAdapter.fromJson(reader)
        // Errors in nested data surface from inside the list adapter, so one bad sub-item makes
        // the whole item fail.
        8 -> subItems = this.subItemsListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subItems",
            "subItems", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"id":"a","name":"Cut","priceWithoutTaxes":2500,"subItems":[]} every optional property
    // is null and construction succeeds; dropping name throws for name.
    return Item(
      itemId = itemId ?: throw Util.missingProperty("id", "id", reader),
      referenceId = referenceId,
      name = name ?: throw Util.missingProperty("name", "name", reader),
      barber = barber,
      availableTips = availableTips,
      priceWithoutTaxes = priceWithoutTaxes ?: throw Util.missingProperty("priceWithoutTaxes",
          "priceWithoutTaxes", reader),
      defaultTip = defaultTip,
      tipAmount = tipAmount,
      subItems = subItems ?: throw Util.missingProperty("subItems", "subItems", reader)
    )
  }

  /**
   * Nullable properties go through their nullable adapters, so a null tipAmount is written as a
   * null value under its key instead of throwing. Whether that key appears in the output depends
   * on the writer's null settings.
   */
  public override fun toJson(writer: JsonWriter, value_: Item?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.itemId)
    writer.name("referenceId")
    this.nullableStringAdapter.toJson(writer, value_.referenceId)
    writer.name("name")
    this.stringAdapter.toJson(writer, value_.name)
    writer.name("barber")
    this.barberAdapter.toJson(writer, value_.barber)
    writer.name("availableTips")
    this.tipsListAdapter.toJson(writer, value_.availableTips)
    writer.name("priceWithoutTaxes")
    this.priceAdapter.toJson(writer, value_.priceWithoutTaxes)
    writer.name("defaultTip")
    this.tipAdapter.toJson(writer, value_.defaultTip)
    writer.name("tipAmount")
    this.nullableTipAmountAdapter.toJson(writer, value_.tipAmount)
    writer.name("subItems")
    this.subItemsListAdapter.toJson(writer, value_.subItems)
    writer.endObject()
  }
}
