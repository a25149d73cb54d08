/*
 * A function value that reads the router out of the flow's Deps.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time

internal val DepsRouterAccessor = { deps: BookingChooseTimeFlow.Deps -> deps.router }
