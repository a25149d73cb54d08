/*
 * Holds one shop's data and parcels it by hand instead of through @Parcelize. writeToParcel writes
 * the 32 constructor values in sequence with writeValue. Creator.createFromParcel reads exactly 32
 * values back with Shop's class loader and casts each one by position into the constructor.
 * CREATOR exposes that Creator where Android expects it, while the nested WaitingList and Settings
 * are generated Parcelables that travel inside those values.
 */
package com.privovik.squire.data.features.shops

import android.os.Parcel
import android.os.Parcelable
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import com.privovik.squire.data.features.common.LatLon
import com.privovik.squire.data.features.common.Photo
import kotlinx.parcelize.Parcelize
import java.time.ZoneId
import java.util.Currency

/**
 * A shop as the app uses it, built from [ShopResponse] by [toShop]. Parcelled field by field in
 * constructor order, so [Brand] and [HomeShops] can write their shops inline.
 */
data class Shop(
    val id: String,
    val name: String,
    val alias: String?,
    val phone: PhoneNumber?,
    val timeZoneId: ZoneId,
    val address: Address,
    val location: LatLon?,
    val distance: Double?,
    val photos: List<Photo>,
    val currency: Currency,
    val earlyTipping: Boolean,
    val lateTipping: Boolean,
    val noDefaultTip: Boolean = false,
    val adultsOnly: Boolean = false,
    val onlinePaymentsEnabled: Boolean = false,
    val prepaymentRequired: Boolean = false,
    val canCustomerCancel: Boolean,
    val waitingListEnabled: Boolean,
    val waitingLists: List<WaitingList>,
    val waitingListFee: Long,
    val brand: Brand?,
    val brandId: String?,
    val allowBookWithAnyBarber: Boolean,
    val allowMultipleServices: Boolean,
    val brandOverrideLink: String?,
    val staticMapUrl: String?,
    val advanceBookDays: Int,
    val advanceCancelMinutes: Long,
    val allowBookAndReserve: Boolean,
    val settings: Settings,
    val shopType: ShopType,
    val clientReferralProgram: ClientReferralProgram?,
) : Parcelable {

    /** Read as `timeZone` by the times repository. */
    val timeZone: ZoneId get() = timeZoneId

    @Parcelize
    data class WaitingList(val id: String, val enabled: Boolean) : Parcelable

    /** Both flags stay null when the server leaves them out. */
    @Parcelize
    data class Settings(
        val groupAppointmentsEnabled: Boolean? = null,
        val clientReviewsEnabled: Boolean? = null,
        val cartEnabled: Boolean? = null,
    ) : Parcelable

    override fun describeContents() = 0

    /** Write order is the constructor order; Creator reads in the same sequence. */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeValue tags each entry with its type, so nulls and nested Parcelables round-trip; a
        // new constructor field needs an entry here at the same position and a matching index in
        // createFromParcel.
        listOf(
            id, name, alias, phone, timeZoneId, address, location, distance, photos, currency,
            earlyTipping, lateTipping, noDefaultTip, adultsOnly, onlinePaymentsEnabled,
            prepaymentRequired, canCustomerCancel, waitingListEnabled, waitingLists, waitingListFee,
            brand, brandId, allowBookWithAnyBarber, allowMultipleServices, brandOverrideLink,
            staticMapUrl, advanceBookDays, advanceCancelMinutes, allowBookAndReserve, settings,
            shopType, clientReferralProgram,
        ).forEach { out.writeValue(it) }
    }

    /**
     * The casts to List<Photo> and List<WaitingList> cannot check element types at runtime, hence
     * the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    class Creator : Parcelable.Creator<Shop> {
        override fun createFromParcel(source: Parcel): Shop {
            // readValue needs a class loader to find Parcelable classes by name, such as
            // WaitingList inside the list and Settings.
            val loader = Shop::class.java.classLoader
            // v[i] is the i-th written value, so v[19] comes back as a boxed Long for
            // waitingListFee and v[26] as an Int for advanceBookDays; a null read at a non-null
            // position such as v[0] makes its cast throw.
            val v = List(32) { source.readValue(loader) }
            return Shop(
                v[0] as String, v[1] as String, v[2] as String?, v[3] as PhoneNumber?,
                v[4] as ZoneId, v[5] as Address, v[6] as LatLon?, v[7] as Double?,
                v[8] as List<Photo>, v[9] as Currency, v[10] as Boolean, v[11] as Boolean,
                v[12] as Boolean, v[13] as Boolean, v[14] as Boolean, v[15] as Boolean,
                v[16] as Boolean, v[17] as Boolean, v[18] as List<WaitingList>, v[19] as Long,
                v[20] as Brand?, v[21] as String?, v[22] as Boolean, v[23] as Boolean,
                v[24] as String?, v[25] as String?, v[26] as Int, v[27] as Long, v[28] as Boolean,
                v[29] as Settings, v[30] as ShopType, v[31] as ClientReferralProgram?,
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<Shop>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Shop> = Creator()
    }
}
