/*
 * Writes a loaded cart result into a BookingInfo. The captured cart supplies the price information
 * and the cancel-before value, and the captured selection and loading flag are stored next to
 * them.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.data.features.cart.CartInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class HandleCartInfoResultNewStateLambda(
    private val cartInfo: CartInfo,
    private val selection: BookingOrderSelection,
    private val loading: Boolean,
) : Lambda<BookingInfo>(1), Function1<BookingInfo, BookingInfo> {

    /**
     * Every value comes from the constructor, so info contributes only the fields not replaced here.
     */
    override fun invoke(info: BookingInfo): BookingInfo {
        // priceInformation and canCancelBefore are read from cartInfo on each invoke, not copied
        // when the lambda is built.
        val priceInfo = cartInfo.priceInformation
        val cancelBefore = cartInfo.canCancelBefore
        // Setting isLoading from the constructor lets the caller decide whether loading ends with
        // this result.
        return info.copy(orderSelection = selection, priceInformation = priceInfo, isLoading = loading, canCancelBefore = cancelBefore)
    }
}
