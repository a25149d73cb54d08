/*
 * Builds AppointmentAddPromo.Deps for Toothpick by fetching each constructor argument, including
 * the ParentListener, from the scope it is given.
 */
package com.privovik.squire.screens.appointment_details.add_promo

import com.privovik.alerts.AlertShower
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.appointment_details.add_promo.data.AppointmentAddPromoArgs
import navigation.Router
import toothpick.Factory
import toothpick.Scope

// Toothpick locates this factory by the name "<class>__Factory".
class `AppointmentAddPromo$Deps__Factory` : Factory<AppointmentAddPromo.Deps> {
    override fun createInstance(scope: Scope): AppointmentAddPromo.Deps {
        // getTargetScope returns the passed scope itself, so every dependency is resolved from the
        // caller's scope and its parents.
        val targetScope = getTargetScope(scope)
        return AppointmentAddPromo.Deps(
            appointmentAddPromoArgs = targetScope.getInstance(AppointmentAddPromoArgs::class.java),
            appointmentsRepository = targetScope.getInstance(AppointmentsRepository::class.java),
            alertShowerInputs = targetScope.getInstance(AlertShower.Inputs::class.java),
            errorDelegate = targetScope.getInstance(ErrorDelegate::class.java),
            router = targetScope.getInstance(Router::class.java),
            parentListener = targetScope.getInstance(AppointmentAddPromo.ParentListener::class.java),
        )
    }

    override fun getTargetScope(scope: Scope): Scope = scope
    /**
     * With every annotation flag false, Toothpick treats Deps as unscoped and not releasable, so
     * createInstance runs for each injection instead of reusing a cached instance.
     */
    override fun hasReleasableAnnotation(): Boolean = false
    override fun hasProvidesSingletonAnnotation(): Boolean = false
    override fun hasProvidesReleasableAnnotation(): Boolean = false
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasSingletonAnnotation(): Boolean = false
}
