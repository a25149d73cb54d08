/*
 * Toothpick factory that builds a BookingChooseBarberFlowViewModel, resolving its SavedStateHandle
 * and BookingChooseBarberFlow.Deps from the scope that requests it. No singleton, scope or
 * releasable annotation is reported, so the injector keeps no shared copy of the result.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class BookingChooseBarberFlowViewModel__Factory implements Factory<BookingChooseBarberFlowViewModel> {
  @Override
  public BookingChooseBarberFlowViewModel createInstance(Scope scope) {
    // Both constructor arguments must already be bound in this scope or one of its ancestors, or
    // the lookup fails before the view model is built.
    Scope targetScope = this.getTargetScope(scope);
    return new BookingChooseBarberFlowViewModel(targetScope.getInstance(SavedStateHandle.class), targetScope.getInstance(BookingChooseBarberFlow.Deps.class));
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
