/*
 * Constructs an AccountFlowViewModel for Toothpick from AccountFlow.Deps and a SavedStateHandle
 * resolved in the scope passed in. getTargetScope returns that scope unchanged, and every
 * annotation flag is false, so the factory holds no instance and builds a new one on each call.
 */
package com.privovik.squire.screens.account.flow;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class AccountFlowViewModel__Factory implements Factory<AccountFlowViewModel> {
  @Override
  public AccountFlowViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AccountFlow.Deps deps = targetScope.getInstance(AccountFlow.Deps.class);
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    // Deps goes before the SavedStateHandle here, matching this constructor's parameter order
    // rather than the handle-first order of the deletion factories.
    return new AccountFlowViewModel(deps, savedStateHandle);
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
