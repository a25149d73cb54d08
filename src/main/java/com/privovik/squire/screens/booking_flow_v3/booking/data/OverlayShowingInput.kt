/*
 * Hot flow of OverlayShowing values; collectors joining later miss earlier ones.
 */
package com.privovik.squire.screens.booking_flow_v3.booking.data

import kotlinx.coroutines.flow.MutableSharedFlow

class OverlayShowingInput : MutableSharedFlow<OverlayShowing> by MutableSharedFlow()
