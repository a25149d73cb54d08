/*
 * Toothpick module that binds the fragment's args as BookingMapArgs, plus new
 * BookingMapLocationInfo Inputs and Outputs instances. Both are created once per module instance
 * and shared by every injection from it.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import com.privovik.squire.screens.booking_flow_v3.choose_location.map.data.BookingMapArgs
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfo
import toothpick.config.Module

class BookingMapModule(
  fragment: BookingMapFragment,
) : Module() {
  init {
    bind(BookingMapArgs::class.java).toInstance(fragment.args)
    bind(BookingMapLocationInfo.Inputs::class.java).toInstance(BookingMapLocationInfo.Inputs())
    bind(BookingMapLocationInfo.Outputs::class.java).toInstance(BookingMapLocationInfo.Outputs())
  }
}
