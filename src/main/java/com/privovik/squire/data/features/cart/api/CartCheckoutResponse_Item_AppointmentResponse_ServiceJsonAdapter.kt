/*
 * Converts one service line of an appointment between JSON and
 * CartCheckoutResponse.Item.AppointmentResponse.Service. fromJson collects the nine known keys in
 * any order into nullable locals and skips unknown keys. It then builds the object directly, since
 * no property is left to a constructor default. Only referenceId and desc may be null or absent;
 * the others fail on null or absence. toJson writes the same nine keys back in a fixed order.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.Types
import java.time.Duration

public class CartCheckoutResponse_Item_AppointmentResponse_ServiceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CartCheckoutResponse.Item.AppointmentResponse.Service>() {
  /**
   * Each name's position here is the branch number in fromJson, so the list and the when branches
   * must change together.
   */
  private val options: Options = Options.of("id", "referenceId", "name",
      "cost", "taxAmount", "costWithoutTaxes", "duration", "desc", "taxes")

  /**
   * Shared by id and name, the two required strings.
   */
  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Shared by referenceId and desc, the two strings allowed to be null.
   */
  private val referenceIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "referenceId")

  /**
   * Shared by cost, taxAmount and costWithoutTaxes, each read as a primitive long and rejected
   * when null.
   */
  private val costAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "cost")

  private val durationAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
      emptySet(), "duration")

  /**
   * Reads the taxes array element by element through the adapter Moshi resolves for Tax. An empty
   * array gives an empty list and is accepted.
   */
  private val taxesAdapter:
      JsonAdapter<List<CartCheckoutResponse.Item.AppointmentResponse.Service.Tax>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      CartCheckoutResponse.Item.AppointmentResponse.Service.Tax::class.java), emptySet(), "taxes")

  public override fun toString(): String =
      "GeneratedJsonAdapter(CartCheckoutResponse.Item.AppointmentResponse.Service)"

  public override
      fun fromJson(reader: JsonReader): CartCheckoutResponse.Item.AppointmentResponse.Service {
    var id: String? = null
    var referenceId: String? = null
    var name: String? = null
    var cost: Long? = null
    var taxAmount: Long? = null
    var costWithoutTaxes: Long? = null
    var duration: Duration? = null
    var desc: String? = null
    // As with the other locals, null here means the key has not been read yet. A repeated key
    // overwrites the earlier value.
    var taxes: List<CartCheckoutResponse.Item.AppointmentResponse.Service.Tax>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // id
          id = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        }
        1 -> {
          // referenceId
          referenceId = referenceIdAdapter.fromJson(reader)
        }
        2 -> {
          // name
          name = idAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        }
        3 -> {
          // cost
          cost = costAdapter.fromJson(reader) ?: throw unexpectedNull("cost", "cost", reader)
        }
        4 -> {
          // taxAmount
          taxAmount = costAdapter.fromJson(reader) ?: throw unexpectedNull("taxAmount", "taxAmount",
              reader)
        }
        5 -> {
          // costWithoutTaxes
          costWithoutTaxes = costAdapter.fromJson(reader) ?: throw unexpectedNull("costWithoutTaxes",
              "costWithoutTaxes", reader)
        }
        6 -> {
          // duration
          duration = durationAdapter.fromJson(reader) ?: throw unexpectedNull("duration",
              "duration", reader)
        }
        7 -> {
          // desc
          desc = referenceIdAdapter.fromJson(reader)
        }
        8 -> {
          // taxes
          taxes = taxesAdapter.fromJson(reader) ?: throw unexpectedNull("taxes", "taxes", reader)
        }
      }
    }
    reader.endObject()
    // All required properties are checked here, in declaration order. The first one absent raises
    // missingProperty with its name.
    return CartCheckoutResponse.Item.AppointmentResponse.Service(
        id = id ?: throw missingProperty("id", "id", reader),
        referenceId = referenceId,
        name = name ?: throw missingProperty("name", "name", reader),
        cost = cost ?: throw missingProperty("cost", "cost", reader),
        taxAmount = taxAmount ?: throw missingProperty("taxAmount", "taxAmount", reader),
        costWithoutTaxes = costWithoutTaxes ?: throw missingProperty("costWithoutTaxes",
            "costWithoutTaxes", reader),
        duration = duration ?: throw missingProperty("duration", "duration", reader),
        desc = desc,
        taxes = taxes ?: throw missingProperty("taxes", "taxes", reader)
    )
  }

  public override
      fun toJson(writer: JsonWriter, value_: CartCheckoutResponse.Item.AppointmentResponse.Service?) {
    // This adapter does not accept a null top-level value; callers wrap it with nullSafe for
    // nullable positions.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("referenceId")
    referenceIdAdapter.toJson(writer, value_.referenceId)
    writer.name("name")
    idAdapter.toJson(writer, value_.name)
    writer.name("cost")
    costAdapter.toJson(writer, value_.cost)
    writer.name("taxAmount")
    costAdapter.toJson(writer, value_.taxAmount)
    writer.name("costWithoutTaxes")
    costAdapter.toJson(writer, value_.costWithoutTaxes)
    writer.name("duration")
    durationAdapter.toJson(writer, value_.duration)
    writer.name("desc")
    referenceIdAdapter.toJson(writer, value_.desc)
    writer.name("taxes")
    taxesAdapter.toJson(writer, value_.taxes)
    writer.endObject()
  }
}
