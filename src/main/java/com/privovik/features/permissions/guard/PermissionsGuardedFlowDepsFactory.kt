/*
 * Builds PermissionsGuardedFlow.Deps for the Toothpick injector by fetching each constructor
 * argument from the scope it is given. Every annotation flag is false and the target scope is the
 * given one. So each request creates a fresh Deps from whatever the requesting scope or its
 * parents have bound.
 */
package com.privovik.features.permissions.guard

import com.privovik.common.globalerror.GlobalErrorManager
import com.privovik.features.permissions.PermissionsManager
import navigation.Router
import navigation.PermissionsFragmentScreen
import toothpick.Factory
import toothpick.Scope

class `PermissionsGuardedFlow$Deps__Factory` : Factory<PermissionsGuardedFlow.Deps> {
  override fun hasReleasableAnnotation(): Boolean {
    return false
  }

  override fun hasSingletonAnnotation(): Boolean {
    return false
  }

  override fun hasScopeAnnotation(): Boolean {
    return false
  }

  override fun hasProvidesSingletonAnnotation(): Boolean {
    return false
  }

  override fun hasProvidesReleasableAnnotation(): Boolean {
    return false
  }

  override fun getTargetScope(scope: Scope): Scope {
    return scope
  }

  override fun createInstance(scope: Scope): PermissionsGuardedFlow.Deps {
    val targetScope = getTargetScope(scope)
    // The names are the qualifier annotations' full class names and must match the withName
    // bindings. Otherwise the two screens could not be told apart.
    val PermissionsFragmentScreen0 = 
        targetScope.getInstance(PermissionsFragmentScreen::class.java,
        "com.privovik.features.permissions.guard.GuardedScreen")
    val PermissionsFragmentScreen1 = 
        targetScope.getInstance(PermissionsFragmentScreen::class.java,
        "com.privovik.features.permissions.guard.PermissionsScreen")
    // Looked up by the raw List type, so it picks up the unnamed List binding. The unchecked cast
    // below does not inspect the elements.
    val List2 = 
        targetScope.getInstance(java.util.List::class.java)
    val PermissionsManager3 = 
        targetScope.getInstance(com.privovik.features.permissions.PermissionsManager::class.java)
    val GlobalErrorManager4 = 
        targetScope.getInstance(com.privovik.common.globalerror.GlobalErrorManager::class.java)
    val Router5 = 
        targetScope.getInstance(Router::class.java)
    return PermissionsGuardedFlow.Deps(PermissionsFragmentScreen0 as PermissionsFragmentScreen,
        PermissionsFragmentScreen1 as PermissionsFragmentScreen, List2 as List<com.privovik.features.permissions.Permission>,
        PermissionsManager3 as PermissionsManager, GlobalErrorManager4 as GlobalErrorManager,
        Router5 as Router) 
  }
}
