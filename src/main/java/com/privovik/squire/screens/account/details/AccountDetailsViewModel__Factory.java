/*
 * Builds an AccountDetailsViewModel for Toothpick from AccountDetails.Deps and a SavedStateHandle
 * resolved in the requesting scope. getTargetScope leaves that scope as it is, and every
 * annotation flag is false, so each createInstance call yields a new model.
 */
package com.privovik.squire.screens.account.details;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class AccountDetailsViewModel__Factory implements Factory<AccountDetailsViewModel> {
  @Override
  public AccountDetailsViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AccountDetails.Deps deps = targetScope.getInstance(AccountDetails.Deps.class);
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    // This constructor takes Deps before the SavedStateHandle, the reverse of the account deletion
    // factories, so copying code between them needs care.
    return new AccountDetailsViewModel(deps, savedStateHandle);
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
