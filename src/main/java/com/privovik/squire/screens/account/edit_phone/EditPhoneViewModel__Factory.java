/*
 * Tells Toothpick how to make an EditPhoneViewModel. createInstance fetches a SavedStateHandle and
 * EditPhone.Deps from the requesting scope and passes them to the constructor. getTargetScope
 * keeps that scope, and the five annotation flags are all false, so every call returns a new
 * model.
 */
package com.privovik.squire.screens.account.edit_phone;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class EditPhoneViewModel__Factory implements Factory<EditPhoneViewModel> {
  @Override
  public EditPhoneViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    EditPhone.Deps deps = targetScope.getInstance(EditPhone.Deps.class);
    // Argument order is the handle first, then the deps.
    return new EditPhoneViewModel(savedStateHandle, deps);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
