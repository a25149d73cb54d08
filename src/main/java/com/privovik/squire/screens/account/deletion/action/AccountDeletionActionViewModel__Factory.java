/*
 * Creates an AccountDeletionActionViewModel for Toothpick by pulling a SavedStateHandle and
 * AccountDeletionAction.Deps from the requesting scope and handing them to the constructor.
 * getTargetScope keeps creation in that scope, and all five annotation checks return false, so
 * this factory never reuses an earlier instance.
 */
package com.privovik.squire.screens.account.deletion.action;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class AccountDeletionActionViewModel__Factory implements Factory<AccountDeletionActionViewModel> {
  @Override
  public AccountDeletionActionViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    AccountDeletionAction.Deps deps = targetScope.getInstance(AccountDeletionAction.Deps.class);
    // The handle comes first and the deps second, matching the constructor's parameter order.
    return new AccountDeletionActionViewModel(savedStateHandle, deps);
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
