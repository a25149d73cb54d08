/*
 * Wraps the fragment's lazy AccountDeletionFlowViewModel as a javax.inject.Provider. get() reads
 * the Lazy, which creates the model on first access and then returns that same object.
 */
package com.privovik.squire.screens.account.deletion;

import javax.inject.Provider;

import kotlin.Lazy;

public final class AccountDeletionFlowViewModelProvider implements Provider {
  public final int id;

  public final AccountDeletionFlowFragment fragment;

  public AccountDeletionFlowViewModelProvider(AccountDeletionFlowFragment fragment, int id) {
    this.id = id;
    this.fragment = fragment;
  }

  @Override
  public final Object get() {
    // Every id resolves to the fragment's lazily created view model
    switch (this.id) {
      case 0:
        // The cast throws ClassCastException if viewModelLazy holds anything other than a kotlin
        // Lazy.
        return (AccountDeletionFlowViewModel) ((Lazy) this.fragment.viewModelLazy).getValue();
      default:
        return (AccountDeletionFlowViewModel) ((Lazy) this.fragment.viewModelLazy).getValue();
    }
  }
}
