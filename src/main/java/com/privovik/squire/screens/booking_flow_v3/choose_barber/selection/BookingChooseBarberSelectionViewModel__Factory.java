/*
 * Builds a BookingChooseBarberSelectionViewModel for Toothpick from a SavedStateHandle and a
 * BookingChooseBarberSelection.Deps taken from the requesting scope. All five annotation checks
 * return false, which marks the binding as unscoped, non-singleton and non-releasable.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class BookingChooseBarberSelectionViewModel__Factory implements Factory<BookingChooseBarberSelectionViewModel> {
  @Override
  public BookingChooseBarberSelectionViewModel createInstance(Scope scope) {
    Scope targetScope = this.getTargetScope(scope);
    // Arguments are fetched in constructor order, state handle first. Because getTargetScope
    // returns its input, no other scope is consulted before the caller's own chain.
    return new BookingChooseBarberSelectionViewModel(targetScope.getInstance(SavedStateHandle.class), targetScope.getInstance(BookingChooseBarberSelection.Deps.class));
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
