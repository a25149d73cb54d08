/*
 * Reads and writes a payment card summary holding the last four digits and a brand, where brand
 * has a Kotlin default. fromJson records in a bit mask whether the brand key appeared. If it did,
 * the plain constructor is called; otherwise a defaults-aware constructor is found once by
 * reflection, cached, and left to supply the default.
 */
package com.privovik.squire.data.features.cart.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.privovik.common.data.payment.cards.PaymentCardResponse.Details.Brand
import com.privovik.squire.data.features.cart.api.CartResponse.CardInfo
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CartResponse_CardInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CardInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("last4", "brand")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "last4")

  private val brandAdapter: JsonAdapter<Brand> = moshi.adapter(Brand::class.java, emptySet(),
      "brand")

  @Volatile
  private var constructorRef: Constructor<CardInfo>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "CartResponse.CardInfo" +
      ")"
  public override fun fromJson(reader: JsonReader): CardInfo {
    var last4: String? = null
    var brand: Brand? = null
    // Starts with all bits set, meaning every defaulted parameter still needs its default; only
    // bit 1 is ever cleared here.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // last4 is passed through as read, with no presence or null check.
        0 -> last4 = this.stringAdapter.fromJson(reader)
        1 -> {
          brand = this.brandAdapter.fromJson(reader)
          // Clear bit 1: brand was present, so its default is not needed.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffd is -1 with bit 1 cleared, so this branch runs exactly when a brand key was seen.
    if (mask0 == 0xfffffffd.toInt()) {
      return CardInfo(
        last4 = last4,
        brand = brand
      )
    } else {
      // Brand was absent: let the synthetic defaults constructor fill it in from the mask.
      val localConstructor: Constructor<CardInfo> = this.constructorRef
          ?: CardInfo::class.java.getDeclaredConstructor(String::class.java, Brand::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // For {"last4":"1234"} the mask stays -1, so bit 1 is set and the constructor substitutes
      // the brand default; the trailing null fills the marker parameter.
      return localConstructor.newInstance(last4, brand, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: CardInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("last4")
    this.stringAdapter.toJson(writer, value_.last4)
    writer.name("brand")
    this.brandAdapter.toJson(writer, value_.brand)
    writer.endObject()
  }
}
