/*
 * Returns the dependencies' failure title and message as a Pair, with the title as first and the
 * message as second.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import kotlin.jvm.functions.Function1

private class BookingFlowHandleCreateCartInInitFromArgsResultFailurePairDeps : Function1<BookingFlow.Deps, Pair<LocalizedString, LocalizedString>> {

    override fun invoke(deps: BookingFlow.Deps) = Pair(deps.failureTitle, deps.failureMessage)
}
