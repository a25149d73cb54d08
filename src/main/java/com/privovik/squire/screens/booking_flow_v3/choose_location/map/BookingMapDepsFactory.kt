/*
 * Builds a BookingMap.Deps for the Toothpick injector by looking up each of its twelve
 * collaborators in the given scope and passing them to the Deps constructor. Every annotation flag
 * returns false, so the result is unscoped and each request runs createInstance again, giving a
 * fresh Deps that holds whatever instances the scope returns.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import toothpick.Factory
import toothpick.Scope

class `BookingMap$Deps__Factory` : Factory<BookingMap.Deps> {
  /**
   * Every getInstance call resolves against the caller's own scope, and creation fails if any one
   * of these types cannot be resolved from it.
   */
  override fun createInstance(scope: Scope): BookingMap.Deps {
    val targetScope = getTargetScope(scope)
    val bookingMapArgs: com.privovik.squire.screens.booking_flow_v3.choose_location.map.data.BookingMapArgs = targetScope.getInstance(com.privovik.squire.screens.booking_flow_v3.choose_location.map.data.BookingMapArgs::class.java)
    val router: navigation.Router = targetScope.getInstance(navigation.Router::class.java)
    // Inputs and ParentListener are looked up by type, so whichever bindings the scope holds for
    // these nested BookingMap types become the screen's input source and output sink.
    val inputs: com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap.Inputs = targetScope.getInstance(com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap.Inputs::class.java)
    val parentListener: com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap.ParentListener = targetScope.getInstance(com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap.ParentListener::class.java)
    val globalParentListener: com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap.GlobalParentListener = targetScope.getInstance(com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap.GlobalParentListener::class.java)
    val chooseLocationShops: com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation.ChooseLocationShops = targetScope.getInstance(com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation.ChooseLocationShops::class.java)
    val geoLocationProvider: com.privovik.squire.data.location.GeoLocationProvider = targetScope.getInstance(com.privovik.squire.data.location.GeoLocationProvider::class.java)
    val permissionsManager: com.privovik.features.permissions.PermissionsManager = targetScope.getInstance(com.privovik.features.permissions.PermissionsManager::class.java)
    val shopsRepository: com.privovik.squire.data.features.shops.ShopsRepository = targetScope.getInstance(com.privovik.squire.data.features.shops.ShopsRepository::class.java)
    // These two link the map to its location-info child: one feeds inputs into it, the other
    // receives its outputs.
    val locationInfo: com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfo.Inputs = targetScope.getInstance(com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfo.Inputs::class.java)
    val locationInfoOutput: com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfo.Outputs = targetScope.getInstance(com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfo.Outputs::class.java)
    val configProvider: com.privovik.common.remoteconfig.ConfigProvider = targetScope.getInstance(com.privovik.common.remoteconfig.ConfigProvider::class.java)
    // Values are passed by position, so their order must follow the order of the Deps
    // constructor's parameters.
    return BookingMap.Deps(bookingMapArgs, router, inputs, parentListener, globalParentListener, chooseLocationShops, geoLocationProvider, permissionsManager, shopsRepository, locationInfo, locationInfoOutput, configProvider)
  }

  /**
   * Returning the incoming scope unchanged means dependencies are resolved where the request was
   * made, not in some other target scope.
   */
  override fun getTargetScope(scope: Scope): Scope = scope

  override fun hasProvidesSingletonAnnotation(): Boolean = false

  override fun hasSingletonAnnotation(): Boolean = false

  override fun hasProvidesReleasableAnnotation(): Boolean = false

  override fun hasReleasableAnnotation(): Boolean = false

  override fun hasScopeAnnotation(): Boolean = false
}
