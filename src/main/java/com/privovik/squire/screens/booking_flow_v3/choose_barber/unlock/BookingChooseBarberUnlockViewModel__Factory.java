/*
 * Creates a BookingChooseBarberUnlockViewModel through Toothpick from a SavedStateHandle and a
 * BookingChooseBarberUnlock.Deps bound in the calling scope. The annotation methods all report
 * false, so each request is served by this factory rather than by a cached singleton.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class BookingChooseBarberUnlockViewModel__Factory implements Factory<BookingChooseBarberUnlockViewModel> {
  @Override
  public BookingChooseBarberUnlockViewModel createInstance(Scope scope) {
    // Returning the input scope means resolution begins at the requester and climbs to its parents
    // only when a type is not bound there.
    Scope targetScope = this.getTargetScope(scope);
    return new BookingChooseBarberUnlockViewModel(targetScope.getInstance(SavedStateHandle.class), targetScope.getInstance(BookingChooseBarberUnlock.Deps.class));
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
