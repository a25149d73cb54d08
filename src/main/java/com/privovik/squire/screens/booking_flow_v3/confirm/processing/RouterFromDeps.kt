/*
 * A function reference that reads the router from a Deps instance.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.processing

import navigation.Router

internal val RouterFromDeps: (deps: BookingProcessing.Deps) -> Router = BookingProcessing.Deps::router
