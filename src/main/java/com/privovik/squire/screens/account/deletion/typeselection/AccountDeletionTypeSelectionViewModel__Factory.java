/*
 * Supplies Toothpick with AccountDeletionTypeSelectionViewModel instances. createInstance resolves
 * a SavedStateHandle and AccountDeletionTypeSelection.Deps from the scope passed in and constructs
 * the view model from them. Because getTargetScope returns its argument and no annotation flag is
 * set, lookups stay in the caller's scope and nothing is cached between calls.
 */
package com.privovik.squire.screens.account.deletion.typeselection;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class AccountDeletionTypeSelectionViewModel__Factory implements Factory<AccountDeletionTypeSelectionViewModel> {
  @Override
  public AccountDeletionTypeSelectionViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The SavedStateHandle is looked up before the deps; if either binding is missing, the
    // exception propagates and no view model exists.
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    AccountDeletionTypeSelection.Deps deps = targetScope.getInstance(AccountDeletionTypeSelection.Deps.class);
    return new AccountDeletionTypeSelectionViewModel(savedStateHandle, deps);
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
