/*
 * Pairs a ServicePoint with whether the cart is showing.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service.data

data class ServiceInfoData(
    val servicePoint: ServicePoint,
    val isCartShowing: Boolean
)
