/*
 * Toothpick factory that builds BookingAgreementPrompts.Deps by fetching the args, the Router and
 * the ParentListener from a scope, in constructor order. createInstance constructs a new Deps on
 * every call, and the factory reports no scope, singleton or releasable annotations.
 */
package com.privovik.squire.screens.booking_flow_v3.agreement_prompts

import navigation.Router

import com.privovik.squire.screens.booking_flow_v3.agreement_prompts.data.BookingAgreementPromptsArgs

import toothpick.Factory
import toothpick.Scope

class `BookingAgreementPrompts$Deps__Factory` : Factory<BookingAgreementPrompts.Deps> {
  override fun createInstance(scope: Scope): BookingAgreementPrompts.Deps {
    val targetScope = getTargetScope(scope)
    return BookingAgreementPrompts.Deps(
        targetScope.getInstance(BookingAgreementPromptsArgs::class.java), targetScope.getInstance(
        Router::class.java), targetScope.getInstance(BookingAgreementPrompts.ParentListener::class.java))
  }

  override fun getTargetScope(scope: Scope): Scope {
      // Returns the scope it was given unchanged, so the dependencies come from whichever scope
      // requests Deps.
      return scope
  }

  override fun hasReleasableAnnotation(): Boolean {
    return false
  }

  override fun hasProvidesReleasableAnnotation(): Boolean {
    return false
  }

  override fun hasScopeAnnotation(): Boolean {
    return false
  }

  override fun hasSingletonAnnotation(): Boolean {
    return false
  }

  override fun hasProvidesSingletonAnnotation(): Boolean {
    return false
  }
}
