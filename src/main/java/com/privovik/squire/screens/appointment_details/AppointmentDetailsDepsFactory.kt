/*
 * Builds the Deps object for the appointment details screen by looking up each of its thirteen
 * dependencies in a Toothpick scope. createInstance first picks the scope through getTargetScope,
 * which here is simply the one passed in, then asks it for every constructor argument by class.
 * The five flag methods all return false, telling Toothpick the class carries none of the scope,
 * singleton or releasable annotations, so the built Deps is not pinned to any scope.
 */
package com.privovik.squire.screens.appointment_details

import navigation.Router
import com.privovik.alerts.AlertShower
import com.privovik.common.data.environment.EnvironmentProvider
import com.privovik.common.external.CalendarEventCreator
import com.privovik.common.external.MapsNavigator
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.appointment_details.AppointmentDetails.Deps
import com.privovik.squire.screens.appointment_details.AppointmentDetails.Inputs
import com.privovik.squire.screens.appointment_details.AppointmentDetails.ParentListener
import com.privovik.squire.screens.appointment_details.data.AppointmentDetailsArgs
import com.privovik.squire.screens.appt_reviews.headless.helper.ApptReviewsCache
import toothpick.Factory
import toothpick.Scope

// Toothpick finds this factory by the class name of Deps followed by "__Factory"
class `AppointmentDetails$Deps__Factory` : Factory<Deps> {
    /**
     * Each lookup is by class alone, so every type listed must be resolvable from the given scope
     * or its parents before Deps is injected, and each call builds a fresh Deps.
     */
    override fun createInstance(scope: Scope): Deps {
        val targetScope = getTargetScope(scope)
        return Deps(
            args = targetScope.getInstance(AppointmentDetailsArgs::class.java),
            router = targetScope.getInstance(Router::class.java),
            appointmentsRepository = targetScope.getInstance(AppointmentsRepository::class.java),
            errorDelegate = targetScope.getInstance(ErrorDelegate::class.java),
            alertShowerInputs = targetScope.getInstance(AlertShower.Inputs::class.java),
            parentListener = targetScope.getInstance(ParentListener::class.java),
            mapsNavigator = targetScope.getInstance(MapsNavigator::class.java),
            calendarEventCreator = targetScope.getInstance(CalendarEventCreator::class.java),
            authManager = targetScope.getInstance(AuthManager::class.java),
            inputs = targetScope.getInstance(Inputs::class.java),
            configProvider = targetScope.getInstance(ConfigProvider::class.java),
            apptReviewsCache = targetScope.getInstance(ApptReviewsCache::class.java),
            environmentProvider = targetScope.getInstance(EnvironmentProvider::class.java),
        )
    }

    /**
     * Returning the argument unchanged means resolution starts from whichever scope asked for
     * Deps.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasProvidesReleasableAnnotation(): Boolean = false

    override fun hasProvidesSingletonAnnotation(): Boolean = false

    override fun hasReleasableAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasSingletonAnnotation(): Boolean = false
}
