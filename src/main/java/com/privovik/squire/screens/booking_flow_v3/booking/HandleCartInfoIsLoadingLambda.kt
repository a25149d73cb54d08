/*
 * Marks a BookingInfo as loading by returning a copy with isLoading set to true and every other
 * field kept.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class HandleCartInfoIsLoadingLambda : Lambda<BookingInfo>(1), Function1<BookingInfo, BookingInfo> {
    override fun invoke(info: BookingInfo): BookingInfo {
        return info.copy(isLoading = true)
    }

    companion object {
        /**
         * The class has no state, so one shared instance serves every call.
         */
        val INSTANCE: HandleCartInfoIsLoadingLambda = HandleCartInfoIsLoadingLambda()
    }
}
