/*
 * Toothpick factory that builds SignUpStep1.Deps by resolving Router and ParentListener from the
 * scope it is given. It reports no scope, singleton or releasable annotations and keeps no
 * instance, so each createInstance call constructs a new Deps.
 */
package com.privovik.squire.screens.auth_flow.sign_up_step_1

import navigation.Router
import toothpick.Factory
import toothpick.Scope

class `SignUpStep1$Deps__Factory` : Factory<SignUpStep1.Deps> {

  override fun createInstance(scope: Scope): SignUpStep1.Deps {
    val targetScope = getTargetScope(scope)
    return SignUpStep1.Deps(
        router = targetScope.getInstance(Router::class.java),
        parentListener = targetScope.getInstance(com.privovik.squire.screens.auth_flow.sign_up_step_1.SignUpStep1.ParentListener::class.java)
    )
  }

  /**
   * Returns the passed scope unchanged, so both dependencies are looked up from it.
   */
  override fun getTargetScope(scope: Scope): Scope {
    return scope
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

  override fun hasReleasableAnnotation(): Boolean {
    return false
  }

  override fun hasProvidesReleasableAnnotation(): Boolean {
    return false
  }
}
