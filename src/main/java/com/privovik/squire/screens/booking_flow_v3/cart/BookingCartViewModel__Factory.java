/*
 * Creates a BookingCartViewModel for the Toothpick injector from a SavedStateHandle and a
 * BookingCart.Deps, both resolved in the requesting scope. Every annotation query answers false,
 * so Toothpick treats the binding as unscoped and not releasable.
 */
package com.privovik.squire.screens.booking_flow_v3.cart;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class BookingCartViewModel__Factory implements Factory<BookingCartViewModel> {
  @Override
  public BookingCartViewModel createInstance(Scope scope) {
    // The target scope is the passed scope itself, so lookups start there and fall back to its
    // parent scopes.
    Scope targetScope = this.getTargetScope(scope);
    return new BookingCartViewModel(
        targetScope.getInstance(SavedStateHandle.class),
        targetScope.getInstance(BookingCart.Deps.class));
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
