/*
 * Holds the user's in-progress booking: cart id, shop, one selection per appointment, and promo,
 * gift card and deep-link promo data. It moves between Android components through hand-written
 * Parcelable code. Each ApptOrderSelection works out its resolved services, tipping state and
 * completeness when it is built. BookingOrderSelection gathers these across orders and picks the
 * reservation mode from the first order and the shop. Every writeToParcel and its CREATOR must
 * match field for field: a nullable child is preceded by a 0/1 flag int, and a list is preceded by
 * its size.
 */
package com.privovik.squire.screens.booking_flow_v3.booking.data

import android.os.Parcel
import android.os.Parcelable
import com.privovik.common.time.ShopDateTime
import com.privovik.squire.data.features.booking.ReservationMode
import com.privovik.squire.data.features.cart.DeepLinkPromo
import com.privovik.squire.data.features.services.Service
import com.privovik.squire.data.features.shops.Shop
import timber.log.Timber
import java.time.LocalDate

data class BookingOrderSelection(
    val cartId: String? = null,
    val shop: Shop? = null,
    val apptsInfo: ApptsInfo? = null,
    val promoCode: String? = null,
    val giftCard: String? = null,
    val deepLinkPromo: DeepLinkPromo? = null
): Parcelable {

    /**
     * Counts zero orders when apptsInfo is null.
     */
    val orderCount = apptsInfo?.apptsOrders?.size ?: 0

    /**
     * The isNotEmpty check is needed because all() returns true on an empty list, which would
     * report an order-less booking as complete.
     */
    val allOrdersComplete = shop != null && apptsInfo != null
            && apptsInfo.apptsOrders.isNotEmpty()
            && apptsInfo.apptsOrders.all { it.isComplete }

    /**
     * The last order is treated as the one being edited. These body properties are computed once
     * at construction, so copy() is what refreshes them after a field changes.
     */
    val selectedOrder = apptsInfo?.apptsOrders?.lastOrNull()

    /**
     * Null whenever the last order has tipping disabled, even if it holds raw tip info.
     */
    val tipInfo = selectedOrder?.effectiveTipInfo

    /**
     * Only a booking with one order, no waiting list and no prepaid-only service can be reserved.
     * For example, with one order and the shop's allowBookAndReserve true, the result is
     * ReservationWithPaymentInfo even if the barber also has bookNoPay.
     */
    fun computeReservationMode(): ReservationMode {
        val orders = apptsInfo?.apptsOrders
        if (orders == null) return ReservationMode.ReservationForbidden
        val firstOrder = orders.firstOrNull()
        if (firstOrder == null) return ReservationMode.ReservationForbidden

        // Null services make this false, so the booking is forbidden. An empty services list
        // passes, because none() on an empty list is true.
        val noServicePrepaidOnly = firstOrder.services?.none { it.isPrepaidOnly } ?: false
        val isBarberBookNoPay = firstOrder.finalBarberInfo?.barber?.bookNoPay ?: false

        return when {
            // Branch order matters: every forbidding case is checked before the shop flag, and the
            // shop flag wins over the barber's bookNoPay.
            orders.size > 1 -> ReservationMode.ReservationForbidden
            firstOrder.isWaitingList -> ReservationMode.ReservationForbidden
            !noServicePrepaidOnly -> ReservationMode.ReservationForbidden
            shop?.allowBookAndReserve == true -> ReservationMode.ReservationWithPaymentInfo
            isBarberBookNoPay -> ReservationMode.ReservationWithoutPaymentInfo
            else -> ReservationMode.ReservationForbidden
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cartId)
        // The flag int tells CREATOR whether to call Shop.CREATOR, since a null cannot be written
        // inline.
        if (shop == null) out.writeInt(0)
        else {
            out.writeInt(1)
            shop.writeToParcel(out, flags)
        }
        if (apptsInfo == null) out.writeInt(0)
        else {
            out.writeInt(1)
            apptsInfo.writeToParcel(out, flags)
        }
        out.writeString(promoCode)
        out.writeString(giftCard)
        if (deepLinkPromo == null) out.writeInt(0)
        else {
            out.writeInt(1)
            deepLinkPromo.writeToParcel(out, flags)
        }
    }

    /**
     * One appointment's choices. The derived values below are fixed at construction from the
     * constructor fields.
     */
    data class ApptOrderSelection(
        val primaryBarberInfo: SelectedBarberInfo? = null,
        val services: List<Service>? = null,
        val timeInfo: SelectedTimeInfo? = null,
        val anyBarberInfoFromSelectedTimeslot: SelectedBarberInfo? = null,
        val finalBarberInfo: SelectedBarberInfo.WithBarber? = null,
        val tipInfo: TipInfo? = null
    ) : Parcelable {

        /**
         * Only a WaitingList time choice counts; a null timeInfo gives false.
         */
        val isWaitingList = timeInfo is SelectedTimeInfo.WaitingList

        /**
         * A barber taken from the picked timeslot overrides the barber chosen up front.
         */
        val effectiveBarberInfo = anyBarberInfoFromSelectedTimeslot ?: primaryBarberInfo

        // Ranges of services are turned into plain services with the chosen barber's price and duration
        val resolvedServices: List<Service>? = services?.takeIf { it.isNotEmpty() }?.run {
            // With no barber id, or no RangeOfServices in the list, the list is returned
            // unchanged. A null or empty list gives null. For a range with its own cost 30 and an
            // assignment for the barber costing 40, the DefaultService produced carries 40.
            effectiveBarberInfo?.barberId?.let { barberId ->
                if (any { it is Service.RangeOfServices }) {
                    map { service ->
                        when (service) {
                            is Service.RangeOfServices -> {
                                val assignment = service.assignments
                                    ?.firstOrNull { it.assigneeId == barberId }
                                // A missing assignment is logged and does not fail; the range's
                                // own cost and duration are used instead.
                                if (assignment == null) {
                                    Timber.e("Assignment was null for RangeOfServices ${service.id} and for barber $barberId")
                                }
                                val cost = assignment?.cost ?: service.cost
                                val duration = assignment?.duration ?: service.duration
                                Service.DefaultService(
                                    id = service.id,
                                    name = service.name,
                                    description = service.description,
                                    order = service.order,
                                    category = service.category,
                                    isPrepaidOnly = service.isPrepaidOnly,
                                    currency = service.currency,
                                    cost = cost,
                                    duration = duration
                                )
                            }
                            is Service.DefaultService -> {
                                // Plain services already have a fixed price and duration and pass
                                // through as they are.
                                service
                            }
                        }
                    }
                } else this
            } ?: this
        }

        // Tipping applies only with tip info and when the shop (any barber) or the chosen barber allows early tipping
        private val tipEnabled: Boolean =
            when (val barberInfo = finalBarberInfo ?: effectiveBarberInfo) {
                is SelectedBarberInfo.AnyBarber -> tipInfo?.shopEarlyTipping
                is SelectedBarberInfo.WithBarber -> tipInfo?.let { barberInfo.barber.earlyTipping }
                // A null barber, a null tipInfo or a null flag all resolve to tipping disabled
                // through the elvis below. finalBarberInfo takes precedence over
                // effectiveBarberInfo.
                null -> null
            } ?: false

        val effectiveTipInfo = if (tipEnabled) tipInfo else null

        /**
         * An empty services list still counts as complete here; only null blocks it.
         */
        val isComplete = effectiveBarberInfo != null && services != null
                && timeInfo != null && (!tipEnabled || tipInfo != null)

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // writeParcelable records the class name, so the sealed barber and time types come
            // back as the right subclass. The finalBarberInfo and tipInfo types are fixed, so they
            // use a flag and write directly.
            out.writeParcelable(primaryBarberInfo, flags)
            if (services == null) out.writeInt(0)
            else {
                out.writeInt(1)
                // The size follows the flag so the reader knows how many items to read.
                out.writeInt(services.size)
                for (service in services) out.writeParcelable(service, flags)
            }
            out.writeParcelable(timeInfo, flags)
            out.writeParcelable(anyBarberInfoFromSelectedTimeslot, flags)
            if (finalBarberInfo == null) out.writeInt(0)
            else {
                out.writeInt(1)
                finalBarberInfo.writeToParcel(out, flags)
            }
            if (tipInfo == null) out.writeInt(0)
            else {
                out.writeInt(1)
                tipInfo.writeToParcel(out, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<ApptOrderSelection> {
            /**
             * Reads must follow the write order: primary barber, flagged services, time, timeslot
             * barber, flagged final barber, flagged tip.
             */
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                ApptOrderSelection(
                    readParcelable(ApptOrderSelection::class.java.classLoader),
                    if (readInt() == 0) null else {
                        val count = readInt()
                        // readParcelable is typed as nullable, so items are collected as Service?
                        // and then cast unchecked to a non-null list.
                        val list = ArrayList<Service?>(count)
                        repeat(count) { list.add(readParcelable(ApptOrderSelection::class.java.classLoader)) }
                        @Suppress("UNCHECKED_CAST")
                        list as List<Service>
                    },
                    readParcelable(ApptOrderSelection::class.java.classLoader),
                    readParcelable(ApptOrderSelection::class.java.classLoader),
                    if (readInt() == 0) null else SelectedBarberInfo.WithBarber.CREATOR.createFromParcel(parcel),
                    if (readInt() == 0) null else TipInfo.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ApptOrderSelection>(size)
        }
    }

    /**
     * Defaults to one empty order, so a new booking starts with a single incomplete appointment.
     */
    class ApptsInfo(
        val apptsOrders: List<ApptOrderSelection> = listOf(ApptOrderSelection())
    ) : Parcelable {

        override fun toString() = "ApptsInfo(apptsOrders=$apptsOrders)"

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Orders are written inline without class names; createFromParcel reads the count and
            // then calls ApptOrderSelection.CREATOR that many times.
            out.writeInt(apptsOrders.size)
            for (order in apptsOrders) order.writeToParcel(out, flags)
        }

        override fun describeContents() = 0

        /**
         * Equality is by the order list, which compares each ApptOrderSelection through its
         * data-class equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ApptsInfo) return false

            if (apptsOrders != other.apptsOrders) return false

            return true
        }

        override fun hashCode(): Int {
            return apptsOrders.hashCode()
        }

        companion object CREATOR : Parcelable.Creator<ApptsInfo> {
            /**
             * JvmStatic exposes this factory as a static method to Java callers.
             */
            @JvmStatic
            fun of(apptsOrders: List<ApptOrderSelection>) = ApptsInfo(apptsOrders)

            override fun createFromParcel(parcel: Parcel): ApptsInfo {
                val count = parcel.readInt()
                val list = ArrayList<ApptOrderSelection>(count)
                repeat(count) { list.add(ApptOrderSelection.CREATOR.createFromParcel(parcel)) }
                return ApptsInfo(list)
            }

            override fun newArray(size: Int) = arrayOfNulls<ApptsInfo>(size)
        }
    }

    /**
     * The appointment time is either an exact shop slot or a day on the waiting list.
     */
    sealed class SelectedTimeInfo : Parcelable {

        data class TimeSlot(
            val time: ShopDateTime
        ) : SelectedTimeInfo() {

            override fun describeContents() = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                // ShopDateTime is written as a Serializable, so it must stay Serializable for this
                // to work.
                out.writeSerializable(time)
            }

            companion object CREATOR : Parcelable.Creator<TimeSlot> {
                override fun createFromParcel(parcel: Parcel) =
                    TimeSlot(parcel.readSerializable() as ShopDateTime)

                override fun newArray(size: Int) = arrayOfNulls<TimeSlot>(size)
            }
        }

        data class WaitingList(
            val day: LocalDate
        ) : SelectedTimeInfo() {

            override fun describeContents() = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                // LocalDate is Serializable, so it is written with Java serialization rather than
                // as separate fields.
                out.writeSerializable(day)
            }

            companion object CREATOR : Parcelable.Creator<WaitingList> {
                override fun createFromParcel(parcel: Parcel) =
                    WaitingList(parcel.readSerializable() as LocalDate)
                override fun newArray(size: Int) = arrayOfNulls<WaitingList>(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<BookingOrderSelection> {
        /**
         * Reads in the same order as writeToParcel above: cart id, flagged shop, flagged
         * apptsInfo, promo code, gift card, flagged deep-link promo.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            BookingOrderSelection(
                readString(),
                if (readInt() == 0) null else Shop.CREATOR.createFromParcel(parcel),
                if (readInt() == 0) null else ApptsInfo.CREATOR.createFromParcel(parcel),
                readString(),
                readString(),
                if (readInt() == 0) null else DeepLinkPromo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<BookingOrderSelection>(size)
    }
}
