/*
 * Converts one sub-item of a cart checkout item between JSON and
 * CartCheckoutResponse.Item.SubItem. fromJson collects the four values into locals while it scans
 * the names. After endObject it builds the object and rejects an absent id, name or type; only
 * referenceId may be missing or null. toJson writes the four fields back in a fixed order under
 * the same names.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CartCheckoutResponse_Item_SubItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<CartCheckoutResponse.Item.SubItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "referenceId", "name", "type")

  /**
   * Shared by id, name and type; a null result from it becomes an unexpectedNull error through the
   * elvis checks below.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val referenceIdAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "referenceId")

  public override fun toString(): String = "GeneratedJsonAdapter(CartCheckoutResponse.Item.SubItem)"

  /**
   * Example: {"id":"s1","name":"n","type":"t","extra":0} gives SubItem(id="s1", referenceId=null,
   * name="n", type="t"), and "extra" is skipped. A value of "name":null throws during the loop,
   * before the object ends.
   */
  public override fun fromJson(reader: JsonReader): CartCheckoutResponse.Item.SubItem {
    reader.beginObject()
    var id: String? = null
    var referenceId: String? = null
    var name: String? = null
    var type: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> referenceId = referenceIdAdapter.fromJson(reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        3 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CartCheckoutResponse.Item.SubItem(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        referenceId = referenceId,
        name = name ?: throw Util.missingProperty("name", "name", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  /**
   * All four names are always written. A null referenceId is passed to its adapter, and the
   * writer's serializeNulls setting decides whether it appears.
   */
  public override fun toJson(writer_: JsonWriter, value_: CartCheckoutResponse.Item.SubItem?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer_.beginObject()
    writer_.name("id")
    stringAdapter.toJson(writer_, value_.id)
    writer_.name("referenceId")
    referenceIdAdapter.toJson(writer_, value_.referenceId)
    writer_.name("name")
    stringAdapter.toJson(writer_, value_.name)
    writer_.name("type")
    stringAdapter.toJson(writer_, value_.type)
    writer_.endObject()
  }
}
