/*
 * Replaces the special-mode part of a BookingInfo with updater's result, which is computed from
 * the captured state's special-mode info, or from a default SpecialModeInfo when that is null.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class CopyWithSpecialModeLambda(
    private val updater: Function1<*, *>,
    private val state: BookingFlow.State,
)
: Lambda<BookingInfo>(1), Function1<BookingInfo, BookingInfo> {
    override fun invoke(p1: BookingInfo): BookingInfo {
        val specialModeInfo = state.info.specialModeInfo ?: BookingInfo.SpecialModeInfo()
        // The updater is stored as Function1<*, *> and only cast here, so a value of any other
        // type throws ClassCastException on invoke.
        val updater2 = updater as HandleCreateCartInInitFromArgsResultNewState2
        val newState = updater2(specialModeInfo)
        return p1.copy(specialModeInfo = newState)
    }
}
