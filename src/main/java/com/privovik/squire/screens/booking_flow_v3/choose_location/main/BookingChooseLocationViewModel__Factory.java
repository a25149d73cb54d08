/*
 * Toothpick factory for BookingChooseLocationViewModel that pulls a SavedStateHandle and a
 * BookingChooseLocation.Deps from the scope it is given and passes them to the constructor. All
 * annotation checks return false, so no instance is cached or tied to a scope.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class BookingChooseLocationViewModel__Factory implements Factory<BookingChooseLocationViewModel> {
  @Override
  public BookingChooseLocationViewModel createInstance(Scope scope) {
    // getTargetScope is an identity here, which keeps resolution in the requesting scope and its
    // parents.
    Scope targetScope = this.getTargetScope(scope);
    return new BookingChooseLocationViewModel(targetScope.getInstance(SavedStateHandle.class), targetScope.getInstance(BookingChooseLocation.Deps.class));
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
