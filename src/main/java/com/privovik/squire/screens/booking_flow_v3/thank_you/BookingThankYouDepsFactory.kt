/*
 * Builds the thank-you screen's dependency bundle by looking up each member in the requesting
 * Toothpick scope. createInstance resolves all fields in one pass, and the flag methods declare no
 * scope or singleton annotations.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you

import navigation.Router
import com.privovik.alerts.AlertShower
import com.privovik.common.data.environment.EnvironmentProvider
import com.privovik.common.external.CalendarEventCreator
import com.privovik.common.external.MapsNavigator
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreenInput
import com.privovik.squire.screens.booking_flow_v3.thank_you.data.BookingThankYouArgs
import android.content.ClipboardManager
import toothpick.Factory
import toothpick.Scope

// Toothpick resolves this factory by its class name, so the name must stay as is.
class `BookingThankYou$Deps__Factory` : Factory<BookingThankYou.Deps> {

    /**
     * Returns the requesting scope unchanged, so every dependency is looked up wherever Deps is
     * asked for rather than in a parent scope.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * Both routers are resolved by the Router class, but the overlay one is qualified by a name
     * string, so binding it under a different name makes the lookup fail.
     */
    override fun createInstance(scope: Scope): BookingThankYou.Deps {
        // with makes getInstance resolve against the target scope, which is the caller's scope
        // here.
        with(getTargetScope(scope)) {
            return BookingThankYou.Deps(
                router = getInstance(Router::class.java),
                bookingOverlayRouter = getInstance(
                    Router::class.java,
                    "com.privovik.squire.screens.booking_flow_v3.booking.BookingOverlay"
                ),
                inputs = getInstance(BookingThankYou.Inputs::class.java),
                parentListener = getInstance(BookingThankYou.ParentListener::class.java),
                args = getInstance(BookingThankYouArgs::class.java),
                calendarEventCreator = getInstance(CalendarEventCreator::class.java),
                mapsNavigator = getInstance(MapsNavigator::class.java),
                errorDelegate = getInstance(ErrorDelegate::class.java),
                alertInputs = getInstance(AlertShower.Inputs::class.java),
                clipboardManager = getInstance(ClipboardManager::class.java),
                currentScreenInput = getInstance(CurrentScreenInput::class.java),
                configProvider = getInstance(ConfigProvider::class.java),
                appointmentsRepository = getInstance(AppointmentsRepository::class.java),
                environmentProvider = getInstance(EnvironmentProvider::class.java),
                authManager = getInstance(AuthManager::class.java)
            )
        }
    }

    /**
     * With every flag false, Toothpick neither caches Deps as a singleton nor binds it to a scope,
     * so each request builds a fresh bundle with fresh lookups.
     */
    override fun hasReleasableAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasSingletonAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesReleasableAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonAnnotation(): Boolean {
        return false
    }
}
