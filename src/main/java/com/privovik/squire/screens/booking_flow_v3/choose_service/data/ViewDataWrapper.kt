package com.privovik.squire.screens.booking_flow_v3.choose_service.data

/** Holds the last value shown by one view, keyed by the view's id in a map. */
class ViewDataWrapper<T>(var data: T)

/** Stores the point for the view at [position]; true when it differs from the one stored before. */
fun Map<Int, Any?>.updateIfChanged(position: Int, servicePoint: ServicePoint): Boolean =
    updateServicePoint(position, servicePoint)

/**
 * Throws if the entry at position is missing or not a ViewDataWrapper; returns true only when the
 * stored point differs, though it is replaced either way.
 */
@Suppress("UNCHECKED_CAST")
fun Map<Int, Any?>.updateServicePoint(position: Int, servicePoint: ServicePoint?): Boolean {
    val dataWrapper = this[position] as? ViewDataWrapper<ServicePoint?> ?: error("wrapper can't be null")
    var didChange = dataWrapper.data != servicePoint
    dataWrapper.data = servicePoint

    return didChange
}
