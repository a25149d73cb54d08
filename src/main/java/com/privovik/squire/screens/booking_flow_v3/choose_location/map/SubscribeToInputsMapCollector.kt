/*
 * Turns any flow into BookingMap messages by casting each value to BookingMap.Input and wrapping
 * it in HandleInput.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import kotlinx.coroutines.flow.FlowCollector

class SubscribeToInputsMapCollector<T>(private val collector: FlowCollector<BookingMap.Msg>) :
  FlowCollector<T> {
  override suspend fun emit(value: T) {
    collector.emit(BookingMap.Msg.HandleInput(value as BookingMap.Input))
  }
}
