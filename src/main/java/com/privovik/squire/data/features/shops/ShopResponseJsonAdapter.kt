/*
 * Converts shop JSON objects to ShopResponse instances and back with Moshi, and maps keys such as
 * distance_miles, waiting_lists, brand_shops and advanceCancelMins onto differently named
 * properties. The constructor gets one delegate adapter per value type from the Moshi instance,
 * and fromJson and toJson send every property through those delegates. fromJson gathers values
 * into locals and checks that required values are present and non-null. It then builds the object
 * through the plain constructor, or through a defaults constructor found by reflection and cached
 * in constructorRef when photos is absent. toJson writes all 34 keys in one fixed order.
 */
package com.privovik.squire.data.features.shops

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.privovik.squire.data.features.common.PhotoResponse
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import java.time.ZoneId
import java.util.Currency

/**
 * The Moshi instance is used only here, to resolve delegates. Apart from the cached constructor,
 * the adapter keeps no state between calls.
 */
internal class ShopResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShopResponse>() {
  /**
   * Holds the defaults constructor once it has been looked up, so reflection runs only on the
   * first read that lacks photos. It is volatile so a value stored by one thread is seen by
   * others; two threads racing on the first lookup each resolve the same constructor and store it.
   */
  @Volatile
  private var constructorRef: Constructor<ShopResponse>? = null

  /**
   * Order matters: selectName returns the position of the matched key in this list, and the when
   * branches 0 to 33 in fromJson depend on exactly this order. Inserting a key shifts every later
   * index, and photos must stay at 9 to match its mask bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "alias", "phone",
      "timezone", "address", "location", "distance_miles", "staticMap", "photos", "currency",
      "allowMultipleServices", "allowBookWithAnyBarber", "earlyTipping", "lateTipping", "tipTier1",
      "tipTier2", "tipTier3", "tipTier4", "noDefaultTip", "adultsOnly", "canCustomerCancel",
      "waitingListEnabled", "waiting_lists", "waitingListFee", "brand_shops", "brand", "brandId",
      "advanceCancelMins", "advanceBookDays", "allowBookAndReserve", "settings", "kind", "clientReferrals")

  /**
   * Shared by id and name, both required. The trailing string in each lookup only names the
   * property in Moshi's lookup error messages; it is not a JSON key.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Same String type as stringAdapter but typed nullable, so alias, phone and brandId may take
   * JSON null without failing.
   */
  private val optionalStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "alias")

  private val zoneIdAdapter: JsonAdapter<ZoneId> = moshi.adapter(ZoneId::class.java, emptySet(),
      "zoneId")

  private val addressAdapter: JsonAdapter<ShopResponse.Address> =
      moshi.adapter(ShopResponse.Address::class.java, emptySet(), "address")

  private val locationAdapter: JsonAdapter<ShopResponse.Location> =
      moshi.adapter(ShopResponse.Location::class.java, emptySet(), "location")

  /**
   * Looked up with the boxed Double, so a null or absent distance_miles leaves distance null
   * instead of failing.
   */
  private val distanceAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "distance")

  private val staticMapAdapter: JsonAdapter<ShopResponse.StaticMap?> =
      moshi.adapter(ShopResponse.StaticMap::class.java, emptySet(), "staticMap")

  /**
   * Built with Types.newParameterizedType so Moshi resolves an adapter for List of PhotoResponse,
   * not a raw List.
   */
  private val photosAdapter: JsonAdapter<List<PhotoResponse>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      PhotoResponse::class.java), emptySet(), "photos")

  private val currencyAdapter: JsonAdapter<Currency> = moshi.adapter(Currency::class.java,
      emptySet(), "currency")

  /**
   * Looked up with the primitive boolean type and used only for flags the model requires. Optional
   * flags go through nullableBooleanAdapter, which uses the boxed type.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "allowMultipleServices")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "earlyTipping")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "tipTier1")

  private val waitingListsAdapter: JsonAdapter<List<ShopResponse.WaitingList>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ShopResponse.WaitingList::class.java), emptySet(), "waitingLists")

  /**
   * The fee is a required Long, so the primitive type is requested here;
   * advanceCancelMinutesAdapter below uses the boxed type for its nullable value.
   */
  private val waitingListFeeAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "waitingListFee")

  private val brandShopInfoAdapter: JsonAdapter<ShopResponse.BrandShopInfo?> =
      moshi.adapter(ShopResponse.BrandShopInfo::class.java, emptySet(), "brandShopInfo")

  private val brandAdapter: JsonAdapter<BrandResponse?> = moshi.adapter(BrandResponse::class.java,
      emptySet(), "brand")

  private val advanceCancelMinutesAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "advanceCancelMinutes")

  /**
   * Serves both advanceBookDays and kind, the two required ints.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "advanceBookDays")

  private val settingsAdapter: JsonAdapter<ShopResponse.Settings?> =
      moshi.adapter(ShopResponse.Settings::class.java, emptySet(), "settings")

  private val clientReferralsAdapter: JsonAdapter<List<ClientReferralResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ClientReferralResponse::class.java), emptySet(), "clientReferrals")

  /**
   * Reads the object in one pass. Each recognised key overwrites its local, so a repeated key
   * keeps its last value. Absent required keys are only detected after endObject, when the result
   * is built.
   */
  override fun fromJson(reader: JsonReader): ShopResponse {
    var id: String? = null
    var name: String? = null
    var alias: String? = null
    var phone: String? = null
    var timezone: ZoneId? = null
    var address: ShopResponse.Address? = null
    var location: ShopResponse.Location? = null
    var distanceMiles: Double? = null
    var staticMap: ShopResponse.StaticMap? = null
    var photos: List<PhotoResponse>? = null
    var currency: Currency? = null
    var allowMultipleServices: Boolean? = null
    var allowBookWithAnyBarber: Boolean? = null
    var earlyTipping: Boolean? = null
    var lateTipping: Boolean? = null
    var tipTier1: Int? = null
    var tipTier2: Int? = null
    var tipTier3: Int? = null
    var tipTier4: Int? = null
    var noDefaultTip: Boolean? = null
    var adultsOnly: Boolean? = null
    var canCustomerCancel: Boolean? = null
    var waitingListEnabled: Boolean? = null
    var waitingLists: List<ShopResponse.WaitingList>? = null
    var waitingListFee: Long? = null
    var brandShopInfo: ShopResponse.BrandShopInfo? = null
    var brand: BrandResponse? = null
    var brandId: String? = null
    var advanceCancelMinutes: Long? = null
    var advanceBookDays: Int? = null
    var allowBookAndReserve: Boolean? = null
    var settings: ShopResponse.Settings? = null
    var kind: Int? = null
    var clientReferrals: List<ClientReferralResponse>? = null
    // A cleared bit marks a defaulted parameter whose value was read.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // Yields the index of the key in options, or -1 for a key not in the list.
      when (reader.selectName(options)) {
        // A JSON null for a required value fails at once with unexpectedNull, while an absent key
        // is caught later by missingProperty; both report the property name and the JSON key.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        2 -> alias = optionalStringAdapter.fromJson(reader)
        3 -> phone = optionalStringAdapter.fromJson(reader)
        // The JSON key timezone fills the zoneId property, which is why the two names in the error
        // differ.
        4 -> timezone = zoneIdAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("zoneId", "timezone", reader)
        5 -> address = addressAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("address", "address", reader)
        6 -> location = locationAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("location", "location", reader)
        // The key distance_miles fills the distance property, and null is accepted.
        7 -> distanceMiles = distanceAdapter.fromJson(reader)
        8 -> staticMap = staticMapAdapter.fromJson(reader)
        // Photos is the only parameter tracked in the mask. Reading it clears bit 9, its parameter
        // position, so mask0 goes from -1 to -513. A JSON null throws before the bit is cleared.
        9 -> {
          photos = photosAdapter.fromJson(reader) ?: throw Util.unexpectedNull("photos", "photos", reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> currency = currencyAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("currency", "currency", reader)
        11 -> allowMultipleServices = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("allowMultipleServices", "allowMultipleServices", reader)
        12 -> allowBookWithAnyBarber = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("allowBookWithAnyBarber", "allowBookWithAnyBarber", reader)
        13 -> earlyTipping = nullableBooleanAdapter.fromJson(reader)
        14 -> lateTipping = nullableBooleanAdapter.fromJson(reader)
        15 -> tipTier1 = nullableIntAdapter.fromJson(reader)
        16 -> tipTier2 = nullableIntAdapter.fromJson(reader)
        17 -> tipTier3 = nullableIntAdapter.fromJson(reader)
        18 -> tipTier4 = nullableIntAdapter.fromJson(reader)
        19 -> noDefaultTip = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("noDefaultTip", "noDefaultTip", reader)
        20 -> adultsOnly = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adultsOnly",
            "adultsOnly", reader)
        21 -> canCustomerCancel = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("canCustomerCancel", "canCustomerCancel", reader)
        22 -> waitingListEnabled = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("waitingListEnabled", "waitingListEnabled", reader)
        // waiting_lists may be null or absent. No mask bit is cleared for it, so an absent key
        // simply passes null.
        23 -> waitingLists = waitingListsAdapter.fromJson(reader)
        24 -> waitingListFee = waitingListFeeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("waitingListFee", "waitingListFee", reader)
        // The key brand_shops fills brandShopInfo and may be null.
        25 -> brandShopInfo = brandShopInfoAdapter.fromJson(reader)
        26 -> brand = brandAdapter.fromJson(reader)
        27 -> brandId = optionalStringAdapter.fromJson(reader)
        // The key advanceCancelMins fills advanceCancelMinutes, and null is accepted.
        28 -> advanceCancelMinutes = advanceCancelMinutesAdapter.fromJson(reader)
        29 -> advanceBookDays = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("advanceBookDays",
            "advanceBookDays", reader)
        30 -> allowBookAndReserve = nullableBooleanAdapter.fromJson(reader)
        31 -> settings = settingsAdapter.fromJson(reader)
        // kind shares the required-int adapter with advanceBookDays, so a JSON null fails here.
        32 -> kind = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind", reader)
        33 -> clientReferrals = clientReferralsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only bit 9 ever changes, so mask0 is either -513, meaning photos was read and the plain
    // constructor suffices, or still -1, meaning photos was absent and the defaults path is
    // needed. In the plain branch the cast on photos holds because the photos branch assigned a
    // non-null list. Every required local is checked here too.
    val result: ShopResponse = if (mask0 == (1 shl 9).inv()) ShopResponse(
      id = id ?: throw Util.missingProperty("id", "id", reader),
      name = name ?: throw Util.missingProperty("name", "name", reader),
      alias = alias,
      phone = phone,
      zoneId = timezone ?: throw Util.missingProperty("zoneId", "timezone", reader),
      address = address ?: throw Util.missingProperty("address", "address", reader),
      location = location ?: throw Util.missingProperty("location", "location", reader),
      distance = distanceMiles,
      staticMap = staticMap,
      photos = photos as List<PhotoResponse>,
      currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
      allowMultipleServices = allowMultipleServices ?: throw Util.missingProperty("allowMultipleServices",
          "allowMultipleServices", reader),
      allowBookWithAnyBarber = allowBookWithAnyBarber ?: throw Util.missingProperty("allowBookWithAnyBarber",
          "allowBookWithAnyBarber", reader),
      earlyTipping = earlyTipping,
      lateTipping = lateTipping,
      tipTier1 = tipTier1,
      tipTier2 = tipTier2,
      tipTier3 = tipTier3,
      tipTier4 = tipTier4,
      noDefaultTip = noDefaultTip ?: throw Util.missingProperty("noDefaultTip", "noDefaultTip", reader),
      adultsOnly = adultsOnly ?: throw Util.missingProperty("adultsOnly", "adultsOnly", reader),
      canCustomerCancel = canCustomerCancel ?: throw Util.missingProperty("canCustomerCancel",
          "canCustomerCancel", reader),
      waitingListEnabled = waitingListEnabled ?: throw Util.missingProperty("waitingListEnabled",
          "waitingListEnabled", reader),
      waitingLists = waitingLists,
      waitingListFee = waitingListFee ?: throw Util.missingProperty("waitingListFee", "waitingListFee",
          reader),
      brandShopInfo = brandShopInfo,
      brand = brand,
      brandId = brandId,
      advanceCancelMinutes = advanceCancelMinutes,
      advanceBookDays = advanceBookDays ?: throw Util.missingProperty("advanceBookDays",
          "advanceBookDays", reader),
      allowBookAndReserve = allowBookAndReserve,
      settings = settings,
      kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
      clientReferrals = clientReferrals
    ) else {
      // Defaulted parameters are missing, so the synthetic defaults constructor is used.
      val localConstructor: Constructor<ShopResponse> = this.constructorRef
          ?: ShopResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, ZoneId::class.java, ShopResponse.Address::class.java,
          ShopResponse.Location::class.java, Double::class.javaObjectType,
          ShopResponse.StaticMap::class.java, List::class.java, Currency::class.java,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, List::class.java,
          Long::class.javaPrimitiveType, ShopResponse.BrandShopInfo::class.java,
          BrandResponse::class.java, String::class.java, Long::class.javaObjectType,
          Int::class.javaPrimitiveType, Boolean::class.javaObjectType,
          ShopResponse.Settings::class.java, Int::class.javaPrimitiveType, List::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The constructor looked up just above lists all 34 parameter types, then two Int masks and
      // the marker. Any change to the types or order of ShopResponse's parameters must be mirrored
      // there, or the lookup throws NoSuchMethodException. photos goes in as null with bit 9 of
      // mask0 still set, so ShopResponse applies its own default for photos. Exceptions thrown
      // inside the constructor arrive wrapped in InvocationTargetException.
      localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        name ?: throw Util.missingProperty("name", "name", reader),
        alias,
        phone,
        timezone ?: throw Util.missingProperty("zoneId", "timezone", reader),
        address ?: throw Util.missingProperty("address", "address", reader),
        location ?: throw Util.missingProperty("location", "location", reader),
        distanceMiles,
        staticMap,
        photos,
        currency ?: throw Util.missingProperty("currency", "currency", reader),
        allowMultipleServices ?: throw Util.missingProperty("allowMultipleServices",
            "allowMultipleServices", reader),
        allowBookWithAnyBarber ?: throw Util.missingProperty("allowBookWithAnyBarber",
            "allowBookWithAnyBarber", reader),
        earlyTipping,
        lateTipping,
        tipTier1,
        tipTier2,
        tipTier3,
        tipTier4,
        noDefaultTip ?: throw Util.missingProperty("noDefaultTip", "noDefaultTip", reader),
        adultsOnly ?: throw Util.missingProperty("adultsOnly", "adultsOnly", reader),
        canCustomerCancel ?: throw Util.missingProperty("canCustomerCancel", "canCustomerCancel",
            reader),
        waitingListEnabled ?: throw Util.missingProperty("waitingListEnabled", "waitingListEnabled",
            reader),
        waitingLists,
        waitingListFee ?: throw Util.missingProperty("waitingListFee", "waitingListFee", reader),
        brandShopInfo,
        brand,
        brandId,
        advanceCancelMinutes,
        advanceBookDays ?: throw Util.missingProperty("advanceBookDays", "advanceBookDays", reader),
        allowBookAndReserve,
        settings,
        kind ?: throw Util.missingProperty("kind", "kind", reader),
        clientReferrals,
        mask0,
        // Mask for the parameters from index 32 on, none of which is read as defaulted.
        -1,
        null
      )
    }

    // Both branches produce a fully built ShopResponse; no field is set after construction.
    return result
  }

  /**
   * Writes every property under the same JSON key fromJson reads, so output can be read back by
   * this adapter. Nullable values are passed to their delegates as null rather than skipped here.
   */
  override fun toJson(writer: JsonWriter, value: ShopResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)

    writer.name("name")
    stringAdapter.toJson(writer, value.name)

    writer.name("alias")
    optionalStringAdapter.toJson(writer, value.alias)

    writer.name("phone")
    optionalStringAdapter.toJson(writer, value.phone)

    // zoneId goes out under timezone, the key fromJson expects.
    writer.name("timezone")
    zoneIdAdapter.toJson(writer, value.zoneId)

    writer.name("address")
    addressAdapter.toJson(writer, value.address)

    writer.name("location")
    locationAdapter.toJson(writer, value.location)

    // distance goes out under distance_miles, matching the read side.
    writer.name("distance_miles")
    distanceAdapter.toJson(writer, value.distance)

    writer.name("staticMap")
    staticMapAdapter.toJson(writer, value.staticMap)

    writer.name("photos")
    photosAdapter.toJson(writer, value.photos)

    writer.name("currency")
    currencyAdapter.toJson(writer, value.currency)

    writer.name("allowMultipleServices")
    booleanAdapter.toJson(writer, value.allowMultipleServices)

    writer.name("allowBookWithAnyBarber")
    booleanAdapter.toJson(writer, value.allowBookWithAnyBarber)

    writer.name("earlyTipping")
    nullableBooleanAdapter.toJson(writer, value.earlyTipping)

    writer.name("lateTipping")
    nullableBooleanAdapter.toJson(writer, value.lateTipping)

    writer.name("tipTier1")
    nullableIntAdapter.toJson(writer, value.tipTier1)

    writer.name("tipTier2")
    nullableIntAdapter.toJson(writer, value.tipTier2)

    writer.name("tipTier3")
    nullableIntAdapter.toJson(writer, value.tipTier3)

    writer.name("tipTier4")
    nullableIntAdapter.toJson(writer, value.tipTier4)

    writer.name("noDefaultTip")
    booleanAdapter.toJson(writer, value.noDefaultTip)

    writer.name("adultsOnly")
    booleanAdapter.toJson(writer, value.adultsOnly)

    writer.name("canCustomerCancel")
    booleanAdapter.toJson(writer, value.canCustomerCancel)

    writer.name("waitingListEnabled")
    booleanAdapter.toJson(writer, value.waitingListEnabled)

    // waitingLists goes out under waiting_lists.
    writer.name("waiting_lists")
    waitingListsAdapter.toJson(writer, value.waitingLists)

    writer.name("waitingListFee")
    waitingListFeeAdapter.toJson(writer, value.waitingListFee)

    // brandShopInfo goes out under brand_shops and is handled by the delegate for BrandShopInfo.
    writer.name("brand_shops")
    brandShopInfoAdapter.toJson(writer, value.brandShopInfo)

    writer.name("brand")
    brandAdapter.toJson(writer, value.brand)

    writer.name("brandId")
    optionalStringAdapter.toJson(writer, value.brandId)

    // advanceCancelMinutes goes out under the shorter key advanceCancelMins.
    writer.name("advanceCancelMins")
    advanceCancelMinutesAdapter.toJson(writer, value.advanceCancelMinutes)

    writer.name("advanceBookDays")
    intAdapter.toJson(writer, value.advanceBookDays)

    writer.name("allowBookAndReserve")
    nullableBooleanAdapter.toJson(writer, value.allowBookAndReserve)

    writer.name("settings")
    settingsAdapter.toJson(writer, value.settings)

    writer.name("kind")
    // kind is written with the primitive int adapter, like advanceBookDays.
    intAdapter.toJson(writer, value.kind)

    writer.name("clientReferrals")
    clientReferralsAdapter.toJson(writer, value.clientReferrals)

    // Closing the object after the last key completes the output for one shop.
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ShopResponse)"
}
