/*
 * Converts ShopWithoutAddressResponse objects to and from JSON objects using Moshi. Each property
 * goes through an adapter that the constructor fetches once from the Moshi instance. fromJson
 * reads keys in any order into local nullable variables, matching each name against a prebuilt
 * options table. It then builds the object with the primary constructor, or with a cached
 * synthetic constructor when photos was absent so that the default for photos applies. toJson
 * writes the same 33 JSON names in a fixed order, and both directions use the JSON spellings, such
 * as timezone for zoneId and brand_shops for brandShopInfo.
 */
package com.privovik.squire.data.features.shops

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.privovik.squire.data.features.common.PhotoResponse
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.ZoneId
import java.util.Currency
import com.squareup.moshi.Types

/**
 * Apart from the cached constructor, the adapter keeps no per-call state, so one instance can
 * serve repeated reads and writes. Every delegate adapter is resolved while the adapter is being
 * constructed, not on first use.
 */
class ShopWithoutAddressResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShopWithoutAddressResponse>() {
    /**
     * A key's position in this list is the index that selectName returns, and the when branches in
     * fromJson depend on that position. Inserting or reordering a name shifts every later branch,
     * and index 8 for photos is also built into the mask constants 0xfffffeff and -257.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "alias", "phone", "timezone", "location", "distance_miles", "staticMap", "photos", "currency",
        "allowMultipleServices", "allowBookWithAnyBarber", "earlyTipping", "lateTipping", "tipTier1", "tipTier2", "tipTier3",
        "tipTier4", "noDefaultTip", "adultsOnly", "canCustomerCancel", "waitingListEnabled", "waiting_lists", "waitingListFee",
        "brand_shops", "brand", "brandId", "advanceCancelMins", "advanceBookDays", "allowBookAndReserve", "settings", "kind",
        "clientReferrals",
    )

    /**
     * The last argument of each lookup is a property name that Moshi uses only in error messages.
     * A single adapter serves every property of the same type, so stringAdapter reads both id and
     * name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "alias")
    /**
     * Converting the timezone text to a ZoneId is left to whatever ZoneId adapter the Moshi
     * instance was configured with.
     */
    private val zoneIdAdapter: JsonAdapter<ZoneId> = moshi.adapter(ZoneId::class.java, emptySet(), "zoneId")
    private val locationAdapter: JsonAdapter<ShopWithoutAddressResponse.Location> = moshi.adapter(ShopWithoutAddressResponse.Location::class.java, emptySet(), "location")
    /**
     * The boxed Double type is requested so that this adapter can produce null for distance_miles.
     * The lookups without javaObjectType, such as booleanAdapter, longAdapter and intAdapter, back
     * the required fields.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "distance")
    private val staticMapAdapter: JsonAdapter<ShopWithoutAddressResponse.StaticMap> = moshi.adapter(ShopWithoutAddressResponse.StaticMap::class.java, emptySet(), "staticMap")
    /**
     * The list type is built as MutableList of PhotoResponse so that Moshi supplies its collection
     * adapter. waitingListsAdapter and clientReferralsAdapter follow the same pattern.
     */
    private val photosAdapter: JsonAdapter<List<PhotoResponse>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, PhotoResponse::class.java), emptySet(), "photos")
    private val currencyAdapter: JsonAdapter<Currency> = moshi.adapter(Currency::class.java, emptySet(), "currency")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "allowMultipleServices")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "earlyTipping")
    /**
     * One nullable Int adapter serves all four tipTier properties, and each of them stays null
     * when its key is absent.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "tipTier1")
    private val waitingListsAdapter: JsonAdapter<List<ShopWithoutAddressResponse.WaitingList>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, ShopWithoutAddressResponse.WaitingList::class.java), emptySet(), "waitingLists")
    /**
     * This single Long adapter serves both waitingListFee and advanceCancelMins, and both are
     * required.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "waitingListFee")
    private val nullableBrandShopInfoAdapter: JsonAdapter<ShopWithoutAddressResponse.BrandShopInfo?> = moshi.adapter(ShopWithoutAddressResponse.BrandShopInfo::class.java, emptySet(), "brandShopInfo")
    private val nullableBrandResponseAdapter: JsonAdapter<BrandResponse?> = moshi.adapter(BrandResponse::class.java, emptySet(), "brand")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "advanceBookDays")
    private val nullableSettingsAdapter: JsonAdapter<ShopWithoutAddressResponse.Settings?> = moshi.adapter(ShopWithoutAddressResponse.Settings::class.java, emptySet(), "settings")
    private val clientReferralsAdapter: JsonAdapter<List<ClientReferralResponse>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, ClientReferralResponse::class.java), emptySet(), "clientReferrals")

    /**
     * Holds the synthetic constructor, which is needed only when photos is absent; it is looked up
     * on first need and then reused. Because the field is volatile, other threads see a
     * constructor once it is stored. Two threads that race here simply look up the same
     * constructor twice.
     */
    @Volatile
    private var constructorRef: Constructor<ShopWithoutAddressResponse>? = null

    /**
     * Returns a fixed label that identifies this adapter in logs and debugging output.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ShopWithoutAddressResponse)"

    /**
     * Required properties fail in one of two ways. Util.unexpectedNull fires when the key is
     * present with a JSON null. Util.missingProperty fires after the loop when the key never
     * appeared. Nullable properties stay null when absent, and a repeated key overwrites the
     * earlier value.
     */
    override fun fromJson(reader: JsonReader): ShopWithoutAddressResponse {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var alias: String? = null
        var phone: String? = null
        var zoneId: ZoneId? = null
        var location: ShopWithoutAddressResponse.Location? = null
        var distanceMiles: Double? = null
        var staticMap: ShopWithoutAddressResponse.StaticMap? = null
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
        var waitingLists: List<ShopWithoutAddressResponse.WaitingList>? = null
        var waitingListFee: Long? = null
        var brandShopInfo: ShopWithoutAddressResponse.BrandShopInfo? = null
        var brand: BrandResponse? = null
        var brandId: String? = null
        var advanceCancelMinutes: Long? = null
        var advanceBookDays: Int? = null
        var allowBookAndReserve: Boolean? = null
        var settings: ShopWithoutAddressResponse.Settings? = null
        var kind: Int? = null
        var clientReferrals: List<ClientReferralResponse>? = null
        // Holds one bit per defaulted property that was not read, and it starts with all bits set.
        // Only bit 8, for photos, is ever cleared, so mask0 ends as either -1 or -257.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for id or name stops parsing at once, and the error reports both the
                // Kotlin name and the JSON name.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)

                2 -> alias = nullableStringAdapter.fromJson(reader)
                3 -> phone = nullableStringAdapter.fromJson(reader)
                // The JSON key is timezone, while error messages report the Kotlin property name
                // zoneId.
                4 -> zoneId = zoneIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("zoneId", "timezone", reader)

                5 -> location = locationAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("location", "location", reader)

                // Stored in distanceMiles but passed to the constructor as distance, so the local
                // name, the JSON key and the property name all differ.
                6 -> distanceMiles = nullableDoubleAdapter.fromJson(reader)
                7 -> staticMap = staticMapAdapter.fromJson(reader)
                // photos is the only property that has a default. Reading it, even as an empty
                // list, clears its bit, while a JSON null throws instead of falling back to the
                // default.
                8 -> {
                    photos = photosAdapter.fromJson(reader) ?: throw Util.unexpectedNull("photos", "photos", reader)
                    // 0xfffffeff clears only bit 8, so a mask of -1 becomes -257, which is the
                    // value the return statement tests for.
                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                9 -> currency = currencyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("currency", "currency", reader)

                10 -> allowMultipleServices = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("allowMultipleServices", "allowMultipleServices", reader)

                11 -> allowBookWithAnyBarber = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("allowBookWithAnyBarber", "allowBookWithAnyBarber", reader)

                // earlyTipping and lateTipping are nullable, so an absent key and a JSON null both
                // leave them null.
                12 -> earlyTipping = nullableBooleanAdapter.fromJson(reader)
                13 -> lateTipping = nullableBooleanAdapter.fromJson(reader)
                14 -> tipTier1 = nullableIntAdapter.fromJson(reader)
                15 -> tipTier2 = nullableIntAdapter.fromJson(reader)
                16 -> tipTier3 = nullableIntAdapter.fromJson(reader)
                17 -> tipTier4 = nullableIntAdapter.fromJson(reader)
                18 -> noDefaultTip = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("noDefaultTip", "noDefaultTip", reader)

                19 -> adultsOnly = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("adultsOnly", "adultsOnly", reader)

                20 -> canCustomerCancel = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("canCustomerCancel", "canCustomerCancel", reader)

                21 -> waitingListEnabled = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("waitingListEnabled", "waitingListEnabled", reader)

                // waiting_lists is nullable, so a missing key or a JSON null gives null rather
                // than an empty list.
                22 -> waitingLists = waitingListsAdapter.fromJson(reader)
                23 -> waitingListFee = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("waitingListFee", "waitingListFee", reader)

                // The JSON key brand_shops fills brandShopInfo. A null there, like a missing key,
                // leaves brandShopInfo null.
                24 -> brandShopInfo = nullableBrandShopInfoAdapter.fromJson(reader)
                25 -> brand = nullableBrandResponseAdapter.fromJson(reader)
                26 -> brandId = nullableStringAdapter.fromJson(reader)
                // Reads advanceCancelMins into a Long, while advanceBookDays is read as an Int.
                // Both are required.
                27 -> advanceCancelMinutes = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("advanceCancelMinutes", "advanceCancelMins", reader)

                28 -> advanceBookDays = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("advanceBookDays", "advanceBookDays", reader)

                29 -> allowBookAndReserve = nullableBooleanAdapter.fromJson(reader)
                30 -> settings = nullableSettingsAdapter.fromJson(reader)
                // kind is read with the non-null Int adapter, so a JSON null throws here.
                31 -> kind = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("kind", "kind", reader)

                // clientReferrals stays null when its key is missing, and its entries are read by
                // the list adapter.
                32 -> clientReferrals = clientReferralsAdapter.fromJson(reader)
            }
        }
        // Consumes the closing brace. Checks for missing required properties run only after the
        // whole object has been read.
        reader.endObject()

        // Example: a payload that contains photos leaves mask0 at -257, so the primary constructor
        // is called directly. Without photos, mask0 stays -1, and its set bit 8 makes the
        // synthetic constructor substitute the default for photos. The required-property checks
        // are duplicated in both branches, so adding a required field means editing both.
        return if (mask0 == -257) {
            // Every property with a default value was read
            ShopWithoutAddressResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                alias = alias,
                phone = phone,
                zoneId = zoneId ?: throw Util.missingProperty("zoneId", "timezone", reader),
                location = location ?: throw Util.missingProperty("location", "location", reader),
                distance = distanceMiles,
                staticMap = staticMap,
                photos = photos!!, // Non-null, mask check
                currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
                allowMultipleServices = allowMultipleServices ?: throw Util.missingProperty("allowMultipleServices", "allowMultipleServices", reader),
                allowBookWithAnyBarber = allowBookWithAnyBarber ?: throw Util.missingProperty("allowBookWithAnyBarber", "allowBookWithAnyBarber", reader),
                earlyTipping = earlyTipping,
                lateTipping = lateTipping,
                tipTier1 = tipTier1,
                tipTier2 = tipTier2,
                tipTier3 = tipTier3,
                tipTier4 = tipTier4,
                noDefaultTip = noDefaultTip ?: throw Util.missingProperty("noDefaultTip", "noDefaultTip", reader),
                adultsOnly = adultsOnly ?: throw Util.missingProperty("adultsOnly", "adultsOnly", reader),
                canCustomerCancel = canCustomerCancel ?: throw Util.missingProperty("canCustomerCancel", "canCustomerCancel", reader),
                waitingListEnabled = waitingListEnabled ?: throw Util.missingProperty("waitingListEnabled", "waitingListEnabled", reader),
                waitingLists = waitingLists,
                waitingListFee = waitingListFee ?: throw Util.missingProperty("waitingListFee", "waitingListFee", reader),
                brandShopInfo = brandShopInfo,
                brand = brand,
                brandId = brandId,
                advanceCancelMinutes = advanceCancelMinutes ?: throw Util.missingProperty("advanceCancelMinutes", "advanceCancelMins", reader),
                advanceBookDays = advanceBookDays ?: throw Util.missingProperty("advanceBookDays", "advanceBookDays", reader),
                allowBookAndReserve = allowBookAndReserve,
                settings = settings,
                kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
                clientReferrals = clientReferrals,
            )
        } else {
            // Reflection fallback
            val localConstructor = constructorRef ?: ShopWithoutAddressResponse::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java, ZoneId::class.java,
                ShopWithoutAddressResponse.Location::class.java, Double::class.javaObjectType,
                ShopWithoutAddressResponse.StaticMap::class.java, List::class.java, Currency::class.java,
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType,
                Boolean::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaObjectType, Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                List::class.java, Long::class.javaPrimitiveType, ShopWithoutAddressResponse.BrandShopInfo::class.java,
                BrandResponse::class.java, String::class.java, Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Boolean::class.javaObjectType, ShopWithoutAddressResponse.Settings::class.java,
                Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

            // The arguments must match the types in the getDeclaredConstructor lookup, in
            // declaration order. The last three fill two Int mask slots, mask0 first and then -1,
            // and the marker slot, which takes null. Values passed to primitive-typed slots are
            // unboxed by reflection.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                alias, phone,
                zoneId ?: throw Util.missingProperty("zoneId", "timezone", reader),
                location ?: throw Util.missingProperty("location", "location", reader),
                distanceMiles, staticMap, photos,
                currency ?: throw Util.missingProperty("currency", "currency", reader),
                allowMultipleServices ?: throw Util.missingProperty("allowMultipleServices", "allowMultipleServices", reader),
                allowBookWithAnyBarber ?: throw Util.missingProperty("allowBookWithAnyBarber", "allowBookWithAnyBarber", reader),
                earlyTipping, lateTipping, tipTier1, tipTier2, tipTier3, tipTier4,
                noDefaultTip ?: throw Util.missingProperty("noDefaultTip", "noDefaultTip", reader),
                adultsOnly ?: throw Util.missingProperty("adultsOnly", "adultsOnly", reader),
                canCustomerCancel ?: throw Util.missingProperty("canCustomerCancel", "canCustomerCancel", reader),
                waitingListEnabled ?: throw Util.missingProperty("waitingListEnabled", "waitingListEnabled", reader),
                waitingLists,
                waitingListFee ?: throw Util.missingProperty("waitingListFee", "waitingListFee", reader),
                brandShopInfo, brand, brandId,
                advanceCancelMinutes ?: throw Util.missingProperty("advanceCancelMinutes", "advanceCancelMins", reader),
                advanceBookDays ?: throw Util.missingProperty("advanceBookDays", "advanceBookDays", reader),
                allowBookAndReserve, settings,
                kind ?: throw Util.missingProperty("kind", "kind", reader),
                clientReferrals, mask0, -1, null,
            )
        }
    }

    /**
     * Writes every property in a fixed order under the JSON names that fromJson accepts, so this
     * adapter can read its own output.
     */
    override fun toJson(writer: JsonWriter, value_: ShopWithoutAddressResponse?) {
        // Because null is rejected here, this method always works on a non-null value. A nullSafe
        // wrapper intercepts null before this method runs.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        // Nullable properties are still preceded by their name. Whether a null then appears in the
        // output depends on the writer's serializeNulls setting.
        writer.name("alias")
        nullableStringAdapter.toJson(writer, value_.alias)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        // Writes zoneId under timezone, the same key that fromJson reads it from.
        writer.name("timezone")
        zoneIdAdapter.toJson(writer, value_.zoneId)
        writer.name("location")
        locationAdapter.toJson(writer, value_.location)
        // Writes the distance property under distance_miles.
        writer.name("distance_miles")
        nullableDoubleAdapter.toJson(writer, value_.distance)
        writer.name("staticMap")
        staticMapAdapter.toJson(writer, value_.staticMap)
        writer.name("photos")
        photosAdapter.toJson(writer, value_.photos)
        writer.name("currency")
        currencyAdapter.toJson(writer, value_.currency)
        writer.name("allowMultipleServices")
        booleanAdapter.toJson(writer, value_.allowMultipleServices)
        writer.name("allowBookWithAnyBarber")
        booleanAdapter.toJson(writer, value_.allowBookWithAnyBarber)
        writer.name("earlyTipping")
        nullableBooleanAdapter.toJson(writer, value_.earlyTipping)
        writer.name("lateTipping")
        nullableBooleanAdapter.toJson(writer, value_.lateTipping)
        writer.name("tipTier1")
        nullableIntAdapter.toJson(writer, value_.tipTier1)
        writer.name("tipTier2")
        nullableIntAdapter.toJson(writer, value_.tipTier2)
        writer.name("tipTier3")
        nullableIntAdapter.toJson(writer, value_.tipTier3)
        writer.name("tipTier4")
        nullableIntAdapter.toJson(writer, value_.tipTier4)
        writer.name("noDefaultTip")
        booleanAdapter.toJson(writer, value_.noDefaultTip)
        writer.name("adultsOnly")
        booleanAdapter.toJson(writer, value_.adultsOnly)
        writer.name("canCustomerCancel")
        booleanAdapter.toJson(writer, value_.canCustomerCancel)
        writer.name("waitingListEnabled")
        booleanAdapter.toJson(writer, value_.waitingListEnabled)
        // The keys waiting_lists, brand_shops and advanceCancelMins must stay identical to their
        // entries in options, or JSON written here would not be read back into these properties.
        writer.name("waiting_lists")
        waitingListsAdapter.toJson(writer, value_.waitingLists)
        writer.name("waitingListFee")
        longAdapter.toJson(writer, value_.waitingListFee)
        writer.name("brand_shops")
        nullableBrandShopInfoAdapter.toJson(writer, value_.brandShopInfo)
        writer.name("brand")
        nullableBrandResponseAdapter.toJson(writer, value_.brand)
        writer.name("brandId")
        nullableStringAdapter.toJson(writer, value_.brandId)
        writer.name("advanceCancelMins")
        longAdapter.toJson(writer, value_.advanceCancelMinutes)
        writer.name("advanceBookDays")
        intAdapter.toJson(writer, value_.advanceBookDays)
        writer.name("allowBookAndReserve")
        nullableBooleanAdapter.toJson(writer, value_.allowBookAndReserve)
        writer.name("settings")
        nullableSettingsAdapter.toJson(writer, value_.settings)
        writer.name("kind")
        intAdapter.toJson(writer, value_.kind)
        writer.name("clientReferrals")
        clientReferralsAdapter.toJson(writer, value_.clientReferrals)
        // Closes the object that beginObject opened. Every call to beginObject must be paired with
        // this call for the writer to produce valid JSON.
        writer.endObject()
    }
}
