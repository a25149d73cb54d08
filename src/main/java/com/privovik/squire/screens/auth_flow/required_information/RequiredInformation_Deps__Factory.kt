/*
 * Toothpick factory that builds RequiredInformation.Deps from the scope it is given.
 * getTargetScope returns that same scope, so all three constructor arguments are resolved there.
 * Every annotation query returns false, so the factory declares no scope, singleton or releasable
 * binding for Deps.
 */
package com.privovik.squire.screens.auth_flow.required_information

import com.privovik.squire.screens.auth_flow.required_information.data.RequiredInformationArgs
import navigation.Router
import toothpick.Factory
import toothpick.Scope

@Suppress("ClassName")
class `RequiredInformation$Deps__Factory` : Factory<RequiredInformation.Deps> {
  override fun createInstance(scope: Scope): RequiredInformation.Deps {
    val targetScope = getTargetScope(scope)
    // Each argument is looked up by class in the target scope, so RequiredInformationArgs, Router
    // and the ParentListener interface all need bindings reachable from it.
    return RequiredInformation.Deps(requiredInformationArgs = targetScope.getInstance(RequiredInformationArgs::class.java), router =
        targetScope.getInstance(Router::class.java), parentListener = targetScope.getInstance(RequiredInformation.ParentListener::class.java))
  }

  override fun getTargetScope(scope: Scope): Scope {
    return scope
  }

  override fun hasReleasableAnnotation(): Boolean {
    return false
  }

  override fun hasProvidesReleasableAnnotation(): Boolean {
    return false
  }

  override fun hasSingletonAnnotation(): Boolean {
    return false
  }

  override fun hasProvidesSingletonAnnotation(): Boolean {
    return false
  }

  override fun hasScopeAnnotation(): Boolean {
    return false
  }
}
