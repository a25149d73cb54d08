/*
 * Builds BookingChooseTimeSelection.Deps for Toothpick by resolving each of its ten constructor
 * arguments from the scope it is handed, in the positional order of the Deps constructor. Every
 * has*Annotation method answers false, so Toothpick treats this binding as unscoped and not a
 * singleton.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection

import navigation.Router

import com.privovik.alerts.AlertShower
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.squire.data.features.times.AvailabilityTimesRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreenInput
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.data.BookingChooseTimeSelectionArgs

import toothpick.Factory
import toothpick.Scope

// Toothpick looks this factory up by the binary name of BookingChooseTimeSelection.Deps plus "__Factory".
class `BookingChooseTimeSelection$Deps__Factory` : Factory<BookingChooseTimeSelection.Deps> {
  /**
   * Each argument is looked up by its class, and a type that is not bound in the scope makes the
   * lookup fail, so no Deps is built. Keep these lines in the same order as the parameters of the
   * Deps constructor.
   */
  override fun createInstance(scope: Scope): BookingChooseTimeSelection.Deps = BookingChooseTimeSelection.Deps(
      getTargetScope(scope).getInstance(BookingChooseTimeSelectionArgs::class.java),
      getTargetScope(scope).getInstance(Router::class.java),
      getTargetScope(scope).getInstance(ErrorDelegate::class.java),
      getTargetScope(scope).getInstance(AlertShower.Inputs::class.java),
      getTargetScope(scope).getInstance(BookingChooseTimeSelection.ParentListener::class.java),
      getTargetScope(scope).getInstance(BookingFlow.ToolbarInputs::class.java),
      getTargetScope(scope).getInstance(AvailabilityTimesRepository::class.java),
      getTargetScope(scope).getInstance(CurrentScreenInput::class.java),
      getTargetScope(scope).getInstance(ConfigProvider::class.java),
      getTargetScope(scope).getInstance(BookingChooseTimeSelection.Inputs::class.java)
  )

  /**
   * Returns the incoming scope unchanged, so all ten lookups above resolve from the scope the
   * caller passes in.
   */
  override fun getTargetScope(scope: Scope): Scope = scope

  override fun hasProvidesReleasableAnnotation(): Boolean = false

  override fun hasProvidesSingletonAnnotation(): Boolean = false

  override fun hasReleasableAnnotation(): Boolean = false

  override fun hasScopeAnnotation(): Boolean = false

  override fun hasSingletonAnnotation(): Boolean = false
}
