/*
 * Slides the fragment's root view down by its own measured height over 500 ms; before measurement
 * that height is 0, so nothing moves.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import kotlin.jvm.functions.Function0

internal class BookingMapFragmentRender4(private val fragment: BookingMapFragment) : Function0<Unit> {
  override fun invoke(): Unit = fragment.binding.root.animate().run {
    translationY(fragment.binding.root.measuredHeight.toFloat())
    setDuration(500L)
    setInterpolator(fragment.interpolator)
    start()
  }
}
