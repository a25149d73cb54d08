/*
 * Toothpick factory that assembles BookingChooseLocation.Deps by pulling each collaborator from
 * the given scope. It takes two Router instances: the default one and one bound under the booking
 * overlay name. Nothing is kept here, so each createInstance call builds a fresh Deps from
 * whatever the scope currently provides.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.common.external.MapsNavigator
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.features.permissions.PermissionsManager
import com.privovik.squire.data.features.shops.ShopsRepository
import com.privovik.squire.data.location.GeoLocationProvider
import com.privovik.squire.screens.booking_flow_v3.choose_location.data.BookingChooseLocationFlowArgs
import navigation.Router
import toothpick.Factory
import toothpick.Scope

class `BookingChooseLocation$Deps__Factory` : Factory<BookingChooseLocation.Deps> {

    override fun createInstance(scope: Scope): BookingChooseLocation.Deps {
        // getTargetScope returns the scope unchanged, so every lookup below runs against the scope
        // passed by the caller.
        val s = getTargetScope(scope)
        return BookingChooseLocation.Deps(
            args = s.getInstance(BookingChooseLocationFlowArgs::class.java),
            shopsRepository = s.getInstance(ShopsRepository::class.java),
            geoLocationProvider = s.getInstance(GeoLocationProvider::class.java),
            parentListener = s.getInstance(BookingChooseLocation.ParentListener::class.java),
            inputs = s.getInstance(BookingChooseLocation.Inputs::class.java),
            mapsNavigator = s.getInstance(MapsNavigator::class.java),
            router = s.getInstance(Router::class.java),
            bookingOverlayRouter = s.getInstance(
                Router::class.java,
                "com.privovik.squire.screens.booking_flow_v3.booking.BookingOverlay"
            ),
            permissionsManager = s.getInstance(PermissionsManager::class.java),
            shops = s.getInstance(BookingChooseLocation.ChooseLocationShops::class.java),
            configProvider = s.getInstance(ConfigProvider::class.java)
        )
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    /**
     * All five flags report false, so Toothpick treats Deps as unscoped and not a singleton, and
     * no instance is retained between lookups.
     */
    override fun hasProvidesReleasableAnnotation(): Boolean = false

    override fun hasProvidesSingletonAnnotation(): Boolean = false

    override fun hasReleasableAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasSingletonAnnotation(): Boolean = false
}
