/*
 * Lets the injector create a LocationSearchViewModel, reading its SavedStateHandle and
 * LocationSearch.Deps from the scope passed to createInstance.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.search;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Toothpick factory that builds a new LocationSearchViewModel from the SavedStateHandle and
 * LocationSearch.Deps.
 */
public final class LocationSearchViewModel__Factory implements Factory<LocationSearchViewModel> {
    /**
     * The handle is fetched before the deps, and both must resolve before the constructor runs;
     * each call returns a new instance.
     */
    @Override
    public LocationSearchViewModel createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        SavedStateHandle handle = targetScope.getInstance(SavedStateHandle.class);
        LocationSearch.Deps deps = targetScope.getInstance(LocationSearch.Deps.class);
        return new LocationSearchViewModel(handle, deps);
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

    @Override
    public boolean hasSingletonAnnotation() {
        return false;
    }

    @Override
    public boolean hasProvidesSingletonAnnotation() {
        return false;
    }

    /**
     * Returns the scope as given, so resolution never moves to a parent or child scope.
     */
    @Override
    public Scope getTargetScope(Scope scope) {
        return scope;
    }
}
