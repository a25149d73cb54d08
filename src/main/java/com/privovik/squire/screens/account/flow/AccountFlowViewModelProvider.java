/*
 * Exposes the fragment's lazy AccountFlowViewModel as a javax.inject.Provider. Each get() reads
 * the same Lazy, so every caller shares the one model it creates on first access.
 */
package com.privovik.squire.screens.account.flow;

import javax.inject.Provider;

import kotlin.Lazy;

public final class AccountFlowViewModelProvider implements Provider {
  public final int id;

  public final AccountFlowFragment fragment;

  public AccountFlowViewModelProvider(AccountFlowFragment fragment, int id) {
    this.id = id;
    this.fragment = fragment;
  }

  @Override
  public final Object get() {
    // Every id resolves to the fragment's lazily created view model
    switch (this.id) {
      case 0:
        // If viewModelLazy is not a kotlin Lazy, this cast throws ClassCastException.
        return (AccountFlowViewModel) ((Lazy) this.fragment.viewModelLazy).getValue();
      default:
        return (AccountFlowViewModel) ((Lazy) this.fragment.viewModelLazy).getValue();
    }
  }
}
