/*
 * Adapts a flow of CurrentScreen values into BookingFlow messages by wrapping each one in
 * CurrentScreenInputReceived and forwarding it to the wrapped collector.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreen

import kotlinx.coroutines.flow.FlowCollector

internal class CurrentScreenInputCollector(
    private val collector: FlowCollector<BookingFlow.Msg>,
): FlowCollector<CurrentScreen> {
    override suspend fun emit(value: CurrentScreen) {
        collector.emit(BookingFlow.Msg.CurrentScreenInputReceived(current = value))
    }
}
