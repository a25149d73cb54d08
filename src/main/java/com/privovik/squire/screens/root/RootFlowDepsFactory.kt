/*
 * Builds RootFlow.Deps for Toothpick dependency injection. createInstance takes the scope chosen
 * by getTargetScope, which here is the requesting scope unchanged. It looks up each dependency
 * there by class and passes each one by name to the Deps constructor. The five has*Annotation
 * methods all return false, so Toothpick sees Deps as having no scope, singleton or releasable
 * annotation and does not keep a built instance for reuse.
 */
package com.privovik.squire.screens.root

import navigation.Router
import com.privovik.alerts.AlertShower
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.data.network.di.providers.Auth401Notifier
import com.privovik.squire.data.network.di.providers.Maintenance503Notifier
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.account.deletion.action.AccountDeletionAction
import com.privovik.squire.screens.appointment_details.AppointmentDetails
import com.privovik.squire.screens.appointment_list.AppointmentList
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.MapViewInitializer
import com.privovik.squire.screens.home.main_flow.HomeMainFlow
import com.privovik.squire.screens.splash.SplashInputs
import com.privovik.squire.screens.splash.SplashOutputs
import com.privovik.squire.screens.surveys.headless.NpsSurveyHelper
import toothpick.Factory
import toothpick.Scope

// The class name has to match the one Toothpick looks up by reflection for RootFlow.Deps.
class `RootFlow$Deps__Factory` : Factory<RootFlow.Deps> {
    /**
     * With no scope annotation, Deps can be created from whichever scope requests it.
     */
    override fun hasScopeAnnotation() = false
    override fun hasProvidesSingletonAnnotation() = false
    override fun hasSingletonAnnotation() = false
    override fun hasReleasableAnnotation() = false
    override fun hasProvidesReleasableAnnotation() = false
    /**
     * Each lookup must find a binding or a factory for its class in this scope or its parents, or
     * Toothpick throws before Deps exists. Lookups run in argument order, so the first type that
     * fails is the one reported.
     */
    override fun createInstance(scope: Scope): RootFlow.Deps {
        val t = getTargetScope(scope)
        return RootFlow.Deps(
            inputs = t.getInstance(RootFlow.Inputs::class.java),
            router = t.getInstance(Router::class.java),
            alertShowerInputs = t.getInstance(AlertShower.Inputs::class.java),
            errorDelegate = t.getInstance(ErrorDelegate::class.java),
            mapViewInitializer = t.getInstance(MapViewInitializer::class.java),
            configProvider = t.getInstance(ConfigProvider::class.java),
            authManager = t.getInstance(AuthManager::class.java),
            homeMainFlowInputs = t.getInstance(HomeMainFlow.Inputs::class.java),
            appointmentDetailsInput = t.getInstance(AppointmentDetails.Inputs::class.java),
            appointmentListInputs = t.getInstance(AppointmentList.Inputs::class.java),
            accountDeletionInputs = t.getInstance(AccountDeletionAction.Inputs::class.java),
            splashInputs = t.getInstance(SplashInputs::class.java),
            splashOutputs = t.getInstance(SplashOutputs::class.java),
            maintenance503Notifier = t.getInstance(Maintenance503Notifier::class.java),
            auth = t.getInstance(Maintenance503Notifier::class.java),
            auth401Notifier = t.getInstance(Auth401Notifier::class.java),
            npsSurveyHelper = t.getInstance(NpsSurveyHelper::class.java),
            appointmentsRepository = t.getInstance(AppointmentsRepository::class.java)
        )
    }
    /**
     * Returning the given scope starts resolution at the caller's scope, so a binding installed in
     * a child scope wins over one from its ancestors.
     */
    override fun getTargetScope(scope: Scope): Scope = scope
}
