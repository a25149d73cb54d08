/*
 * Builds a BookingChooseLocationFlowViewModel for Toothpick out of a SavedStateHandle and a
 * BookingChooseLocationFlow.Deps resolved from the requesting scope. With every annotation flag
 * false, the binding is unscoped and the injector neither keeps nor releases a shared instance.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.flow;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class BookingChooseLocationFlowViewModel__Factory implements Factory<BookingChooseLocationFlowViewModel> {
  @Override
  public BookingChooseLocationFlowViewModel createInstance(Scope scope) {
    // The target scope is the given one unchanged, so the caller's scope and its ancestors supply
    // both arguments.
    Scope targetScope = this.getTargetScope(scope);
    return new BookingChooseLocationFlowViewModel(targetScope.getInstance(SavedStateHandle.class), targetScope.getInstance(BookingChooseLocationFlow.Deps.class));
  }

  @Override
  public final Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public final boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public final boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public final boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public final boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public final boolean hasReleasableAnnotation() {
    return false;
  }
}
