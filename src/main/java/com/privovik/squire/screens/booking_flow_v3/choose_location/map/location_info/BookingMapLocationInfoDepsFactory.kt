/*
 * Toothpick factory that builds BookingMapLocationInfo.Deps by fetching each constructor argument
 * from the scope, in the constructor's parameter order. Since every annotation flag is false, each
 * request makes a new Deps.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info

import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.features.permissions.PermissionsManager
import com.privovik.squire.data.location.GeoLocationProvider
import navigation.Router
import toothpick.Factory
import toothpick.Scope

class `BookingMapLocationInfo$Deps__Factory` :
	Factory<BookingMapLocationInfo.Deps> {
	/**
	 * The given scope itself is the target, so arguments resolve from whichever scope asks.
	 */
	override fun getTargetScope(scope: Scope): Scope = scope

	override fun createInstance(scope: Scope): BookingMapLocationInfo.Deps {
		val targetScope = getTargetScope(scope)
		return BookingMapLocationInfo.Deps(
			targetScope.getInstance(Router::class.java),
			targetScope.getInstance(BookingMapLocationInfo.Inputs::class.java),
			targetScope.getInstance(BookingMapLocationInfo.Outputs::class.java),
			targetScope.getInstance(GeoLocationProvider::class.java),
			targetScope.getInstance(PermissionsManager::class.java),
			targetScope.getInstance(CurrentActivityWatcher::class.java)
		)
	}

	/**
	 * No scope annotation, so the instance is not tied to a particular scope.
	 */
	override fun hasScopeAnnotation(): Boolean {
		return false
	}

	/**
	 * Not a singleton, so nothing is cached between requests.
	 */
	override fun hasSingletonAnnotation(): Boolean {
		return false
	}

	override fun hasProvidesSingletonAnnotation(): Boolean {
		return false
	}

	override fun hasProvidesReleasableAnnotation(): Boolean {
		return false
	}

	override fun hasReleasableAnnotation(): Boolean {
		return false
	}

}
