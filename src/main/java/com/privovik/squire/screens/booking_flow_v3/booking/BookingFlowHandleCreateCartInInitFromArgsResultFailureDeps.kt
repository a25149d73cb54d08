/*
 * Reads the failure title and message from the flow's dependencies and returns them as a pair,
 * title first.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import kotlin.jvm.functions.Function1

private class BookingFlowHandleCreateCartInInitFromArgsResultFailureDeps : Function1<BookingFlow.Deps, Pair<LocalizedString, LocalizedString>> {
    override fun invoke(deps: BookingFlow.Deps) = Pair(deps.failureTitle, deps.failureMessage)
}
