package com.privovik.squire.screens.booking_flow_v3.booking

import javax.inject.Qualifier

/**
 * Marks the router and navigator holder of the booking flow's overlay container.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class BookingOverlay
