/*
 * Converts one sub-item of a cart line item: a service entry with identity, type, duration,
 * ordering, cost, a prepaid flag and a price range. fromJson reads keys in any order into locals
 * and builds the SubItem only after the object ends. Every field except referenceId and
 * description is required. The JSON key requiresPrepaid maps to the isPrepaidOnly property in both
 * directions, and rangeDisplayPrice uses the same Range type as the cart breakdown.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.privovik.squire.data.features.cart.api.CartResponse.Item.SubItem
import com.privovik.squire.data.features.services.api.ShopServiceResponse.Range
import com.squareup.moshi.internal.Util

public class CartResponse_Item_SubItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SubItem>() {
  /**
   * Indexes follow this list from id at 0 to rangeDisplayPrice at 9 and must stay aligned with the
   * when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "referenceId",
      "name", "type", "duration", "order", "cost", "requiresPrepaid", "description",
      "rangeDisplayPrice")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "referenceId")

  /**
   * One Int adapter serves both duration and order, which are read and checked the same way.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "duration")

  private val costAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "cost")

  /**
   * Registered under the property name isPrepaidOnly, while the key it reads and writes is
   * requiresPrepaid.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isPrepaidOnly")

  private val rangeAdapter: JsonAdapter<Range> = moshi.adapter(Range::class.java, emptySet(),
      "rangeDisplayPrice")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "CartResponse.Item.SubItem" +
      ")"
  public override fun fromJson(reader: JsonReader): SubItem {
    var subItemId: String? = null
    var referenceId: String? = null
    var name: String? = null
    var type: String? = null
    var duration: Int? = null
    var order: Int? = null
    var cost: Long? = null
    var isPrepaidOnly: Boolean? = null
    var description: String? = null
    var rangeDisplayPrice: Range? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // The JSON key id fills subItemId; the error text uses id for both names.
        0 -> subItemId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> referenceId = this.nullableStringAdapter.fromJson(reader)
        2 -> name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        3 -> type = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        4 -> duration = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration",
            reader)
        5 -> order = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order",
            reader)
        6 -> cost = this.costAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cost", "cost", reader)
        // Error messages give the property name first and then the JSON key, which is why the two
        // differ here: a null requiresPrepaid reports isPrepaidOnly with key requiresPrepaid.
        7 -> isPrepaidOnly = this.booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isPrepaidOnly", "requiresPrepaid", reader)
        // description, like referenceId, is optional, so null or absence leaves it null with no
        // error.
        8 -> description = this.nullableStringAdapter.fromJson(reader)
        9 -> rangeDisplayPrice = this.rangeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("rangeDisplayPrice", "rangeDisplayPrice", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping unknown keys, such as extra pricing fields, keeps them from failing the
          // parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence checks run in argument order, so {"id":"s1"} alone fails on name first, and a
    // missing requiresPrepaid fails naming isPrepaidOnly.
    return SubItem(
      subItemId = subItemId ?: throw Util.missingProperty("id", "id", reader),
      referenceId = referenceId,
      name = name ?: throw Util.missingProperty("name", "name", reader),
      type = type ?: throw Util.missingProperty("type", "type", reader),
      duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
      order = order ?: throw Util.missingProperty("order", "order", reader),
      cost = cost ?: throw Util.missingProperty("cost", "cost", reader),
      isPrepaidOnly = isPrepaidOnly ?: throw Util.missingProperty("isPrepaidOnly", "requiresPrepaid",
          reader),
      description = description,
      rangeDisplayPrice = rangeDisplayPrice ?: throw Util.missingProperty("rangeDisplayPrice",
          "rangeDisplayPrice", reader)
    )
  }

  /**
   * Emits the same ten keys in table order, writing isPrepaidOnly back under requiresPrepaid so
   * the output can be read again by fromJson.
   */
  public override fun toJson(writer: JsonWriter, value_: SubItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.subItemId)
    writer.name("referenceId")
    this.nullableStringAdapter.toJson(writer, value_.referenceId)
    writer.name("name")
    this.stringAdapter.toJson(writer, value_.name)
    writer.name("type")
    this.stringAdapter.toJson(writer, value_.type)
    writer.name("duration")
    this.intAdapter.toJson(writer, value_.duration)
    writer.name("order")
    this.intAdapter.toJson(writer, value_.order)
    writer.name("cost")
    this.costAdapter.toJson(writer, value_.cost)
    writer.name("requiresPrepaid")
    this.booleanAdapter.toJson(writer, value_.isPrepaidOnly)
    writer.name("description")
    this.nullableStringAdapter.toJson(writer, value_.description)
    writer.name("rangeDisplayPrice")
    this.rangeAdapter.toJson(writer, value_.rangeDisplayPrice)
    writer.endObject()
  }
}
