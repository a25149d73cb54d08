package com.privovik.squire.screens.booking_flow_v3.booking.data

import android.os.Parcelable
import com.privovik.common.time.ShopDateTime
import kotlinx.parcelize.Parcelize

/**
 * Everything the booking flow knows about the booking being made: the order selection, who books
 * and how they pay, the cart's prices and the agreements, and the flow's own flags. Steps get it
 * from the flow and hand changes back to it.
 */
@Parcelize
data class BookingInfo(
    val orderSelection: BookingOrderSelection,
    val customerInfo: CustomerInfo? = null,
    val paymentMethod: PaymentMethod? = null,
    val priceInformation: PriceInformation? = null,
    val agreements: BookingAgreements? = null,
    val canCancelBefore: ShopDateTime? = null,
    val specialModeInfo: SpecialModeInfo? = null,
    val approveOrder: Boolean = false,
    val reschedule: Boolean = false,
    val isLoading: Boolean = false,
    val cartLoaded: Boolean = false,
    val isRestored: Boolean = false,
    val restoreTarget: CurrentScreen? = null,
    val error: Throwable? = null,
) : Parcelable {

    /** The order selection, as most readers name it. */
    val selection: BookingOrderSelection
        get() = orderSelection

    val isWaitlist: Boolean
        get() = orderSelection.selectedOrder?.isWaitingList == true

    /** While an approved order is being placed the toolbar's title is greyed out. */
    val isGrayTitle: Boolean
        get() = approveOrder

    /** Once the order is approved it is being booked: the cart takes no input until that ends. */
    val shouldBookAtAllCosts: Boolean
        get() = approveOrder

    /** Tips count in the cart's totals once an order of the selection offers tipping. */
    val includeTips: Boolean
        get() = orderSelection.apptsInfo?.apptsOrders?.any { it.effectiveTipInfo != null } == true

    /** The cart shows an order's tip apart from its services when tips are included. */
    val differentiateServiceAndTip: Boolean
        get() = includeTips

    /** How this booking started, when not from a plain choice of location. */
    @Parcelize
    data class SpecialModeInfo(
        val isBookFromCart: Boolean = false,
        val rebook: Boolean = false,
    ) : Parcelable {

        /** The cart shows from the start when it came ready-made. */
        val showCart: Boolean
            get() = isBookFromCart || rebook
    }
}
