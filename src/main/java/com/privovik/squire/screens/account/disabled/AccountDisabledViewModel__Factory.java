/*
 * Creates an AccountDisabledViewModel for Toothpick. createInstance reads a SavedStateHandle and
 * AccountDisabled.Deps from the scope it is given and passes both to the constructor.
 * getTargetScope keeps that scope, and all annotation checks answer false, so no instance is kept
 * between calls.
 */
package com.privovik.squire.screens.account.disabled;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class AccountDisabledViewModel__Factory implements Factory<AccountDisabledViewModel> {
  @Override
  public AccountDisabledViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // A missing binding for either type aborts construction here.
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    AccountDisabled.Deps deps = targetScope.getInstance(AccountDisabled.Deps.class);
    return new AccountDisabledViewModel(savedStateHandle, deps);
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
