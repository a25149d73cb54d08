/*
 * Converts a JSON object holding only overrideBookingLink to and from ShopResponse.BrandShopInfo.
 * fromJson records in a one-bit mask whether the key appeared. If it did, fromJson uses the plain
 * constructor. If it did not, fromJson uses a defaults constructor found by reflection and cached
 * in constructorRef. As a result, the class's default for the property applies only when the key
 * is absent, not when it is JSON null.
 */
package com.privovik.squire.data.features.shops

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ShopResponse_BrandShopInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShopResponse.BrandShopInfo>() {
  /**
   * Filled on the first read that lacks the key; it is volatile so the stored constructor is
   * visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<ShopResponse.BrandShopInfo>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("overrideBookingLink")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "overrideBookingLink")

  override fun fromJson(reader: JsonReader): ShopResponse.BrandShopInfo {
    var overrideBookingLink: String? = null
    // A cleared bit marks a defaulted parameter whose value was read, even if it was null.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          overrideBookingLink = stringAdapter.fromJson(reader)
          // Clears bit 0 even when the value is null, which takes mask0 from -1 to -2, the value
          // the build step tests for.
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 means the key appeared, possibly as null, and that value is passed straight in.
    val result: ShopResponse.BrandShopInfo = if (mask0 == 1.inv())
        ShopResponse.BrandShopInfo(
      overrideBookingLink = overrideBookingLink
    ) else {
      // The property is missing, so the synthetic defaults constructor is used.
      val localConstructor: Constructor<ShopResponse.BrandShopInfo> = this.constructorRef
          ?: ShopResponse.BrandShopInfo::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 is still -1 here, so bit 0 tells the constructor to ignore the null argument and use
      // its own default. The lookup must list String, the Int mask and the marker in this order.
      localConstructor.newInstance(overrideBookingLink, mask0, null)
    }

    return result
  }

  override fun toJson(writer: JsonWriter, value: ShopResponse.BrandShopInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("overrideBookingLink")
    // A null link is handed to the adapter rather than skipped, so the key is always part of the
    // written object.
    stringAdapter.toJson(writer, value.overrideBookingLink)

    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ShopResponse.BrandShopInfo)"
}
