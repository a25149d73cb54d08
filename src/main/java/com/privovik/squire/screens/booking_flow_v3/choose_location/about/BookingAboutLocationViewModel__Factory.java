/*
 * Supplies Toothpick with new BookingAboutLocationViewModel instances, built from a
 * SavedStateHandle and a BookingAboutLocation.Deps looked up in the scope passed to
 * createInstance. No scope, singleton or releasable annotation is reported, so the view model is
 * not tied to any scope.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.about;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class BookingAboutLocationViewModel__Factory implements Factory<BookingAboutLocationViewModel> {
  @Override
  public BookingAboutLocationViewModel createInstance(Scope scope) {
    Scope targetScope = this.getTargetScope(scope);
    // A missing binding for either type makes the lookup fail before the constructor runs.
    return new BookingAboutLocationViewModel(targetScope.getInstance(SavedStateHandle.class), targetScope.getInstance(BookingAboutLocation.Deps.class));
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
