/*
 * Builds AppointmentLookup.Deps for the toothpick injector. It resolves each of the six
 * constructor arguments from the given scope and passes them to the constructor by position, in
 * the order the constructor declares them.
 */
package com.privovik.squire.screens.appointment_lookup

import navigation.Router
import com.privovik.alerts.AlertShower
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.appointment_lookup.AppointmentLookup.Deps
import com.privovik.squire.screens.appointment_lookup.AppointmentLookup.ParentListener
import toothpick.Factory
import toothpick.Scope

class `AppointmentLookup$Deps__Factory` : Factory<Deps> {
  override fun createInstance(scope: Scope): Deps {
    val targetScope = getTargetScope(scope)
    val param1 = targetScope.getInstance(AppointmentsRepository::class.java)
    val param2 = targetScope.getInstance(CurrentCustomerV3Repository::class.java)
    val param3 = targetScope.getInstance(Router::class.java)
    val param4 = targetScope.getInstance(AlertShower.Inputs::class.java)
    val param5 = targetScope.getInstance(ErrorDelegate::class.java)
    val param6 = targetScope.getInstance(ParentListener::class.java)
    return Deps(param1, param2, param3, param4, param5, param6)
  }

  /**
   * Resolves dependencies in the scope it is handed rather than searching for an annotated parent
   * scope, which fits the false scope flag below.
   */
  override fun getTargetScope(scope: Scope): Scope = scope

  /**
   * All of these flags are false, so toothpick treats Deps as unscoped and applies no singleton or
   * releasable handling.
   */
  override fun hasScopeAnnotation(): Boolean = false

  override fun hasSingletonAnnotation(): Boolean = false

  override fun hasProvidesSingletonAnnotation(): Boolean = false

  override fun hasReleasableAnnotation(): Boolean = false

  override fun hasProvidesReleasableAnnotation(): Boolean = false
}
