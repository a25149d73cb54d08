/*
 * Tells Toothpick how to build an AccountDeletionFlowViewModel. createInstance takes a
 * SavedStateHandle and the flow's Deps from the given scope and passes them to the constructor.
 * getTargetScope keeps that same scope, and every annotation flag answers false, so the factory
 * caches nothing and each call constructs a new model.
 */
package com.privovik.squire.screens.account.deletion;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class AccountDeletionFlowViewModel__Factory implements Factory<AccountDeletionFlowViewModel> {
  @Override
  public AccountDeletionFlowViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Both values must be resolvable from the requesting scope. A failed lookup stops creation
    // before the constructor runs.
    SavedStateHandle savedStateHandle = targetScope.getInstance(SavedStateHandle.class);
    AccountDeletionFlow.Deps deps = targetScope.getInstance(AccountDeletionFlow.Deps.class);
    return new AccountDeletionFlowViewModel(savedStateHandle, deps);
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
