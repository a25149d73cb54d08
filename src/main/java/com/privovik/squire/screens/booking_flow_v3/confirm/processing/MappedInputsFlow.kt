/*
 * A cold Flow that turns BookingProcessing inputs into HandleInput messages; each call to collect
 * starts a new collection of the source.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.processing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedInputsFlow(
    private val source: Flow<BookingProcessing.Input>
) : Flow<BookingProcessing.Msg>
{

    override suspend fun collect(collector: FlowCollector<BookingProcessing.Msg>) {
        source.collect(MappedInputsCollector(collector))
    }
}
