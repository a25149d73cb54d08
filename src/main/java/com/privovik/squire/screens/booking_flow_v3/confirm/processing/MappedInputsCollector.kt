/*
 * Wraps each collected value in a HandleInput message for the downstream collector; a value that
 * is not an Input makes the cast throw.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.processing

import kotlinx.coroutines.flow.FlowCollector

internal class MappedInputsCollector<in T>(
    private val downstream: FlowCollector<BookingProcessing.Msg>,
) : FlowCollector<T>
{

    override suspend fun emit(value: T) = downstream.emit(BookingProcessing.Msg.HandleInput(value as BookingProcessing.Input))
}
