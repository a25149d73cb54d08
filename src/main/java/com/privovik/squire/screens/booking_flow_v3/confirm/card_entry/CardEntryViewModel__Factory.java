/*
 * Builds CardEntryViewModel on demand for the injector, resolving the SavedStateHandle and
 * CardEntry.Deps it needs from the requesting scope.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.card_entry;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Toothpick factory that builds a new CardEntryViewModel from the SavedStateHandle handle and CardEntry.Deps.
 */
public final class CardEntryViewModel__Factory implements Factory<CardEntryViewModel> {
    /**
     * Stateless: each call makes two lookups and one constructor call, and returns a new view
     * model with no caching.
     */
    @Override
    public CardEntryViewModel createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        SavedStateHandle handle = targetScope.getInstance(SavedStateHandle.class);
        CardEntry.Deps deps = targetScope.getInstance(CardEntry.Deps.class);
        return new CardEntryViewModel(handle, deps);
    }

    @Override
    public boolean hasReleasableAnnotation() {
        return false;
    }

    @Override
    public boolean hasProvidesReleasableAnnotation() {
        return false;
    }

    @Override
    public boolean hasScopeAnnotation() {
        return false;
    }

    /**
     * The singleton check is false too, so this factory does not set up one shared instance.
     */
    @Override
    public boolean hasSingletonAnnotation() {
        return false;
    }

    @Override
    public boolean hasProvidesSingletonAnnotation() {
        return false;
    }

    /**
     * Leaves the scope unchanged, so bindings come from wherever the caller requested the
     * instance.
     */
    @Override
    public Scope getTargetScope(Scope scope) {
        return scope;
    }
}
