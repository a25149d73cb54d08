package com.privovik.squire.screens.booking_flow_v3.choose_service.data

/**
 * Throws if the entry at position is missing or not a ViewDataWrapper; returns true only when the
 * stored point differs, though it is replaced either way.
 */
fun Map<Int, Any?>.updateServicePoint(position: Int, servicePoint: ServicePoint): Boolean {
    val dataWrapper = this[position] as? ViewDataWrapper ?: error("wrapper can't be null")
    var didChange = dataWrapper.servicePoint != servicePoint
    dataWrapper.servicePoint = servicePoint

    return didChange
}
