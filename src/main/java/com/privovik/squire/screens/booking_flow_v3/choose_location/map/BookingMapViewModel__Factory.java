/*
 * Builds a BookingMapViewModel for the dependency injector, taking its saved state and its
 * dependencies from one scope. The boolean flags all report false, so the injector sees no scope,
 * singleton or releasable marks on this class.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Toothpick factory that builds a new BookingMapViewModel from the SavedStateHandle and BookingMap.Deps
 * bound in the given scope.
 */
public final class BookingMapViewModel__Factory implements Factory<BookingMapViewModel> {
    /**
     * Constructs a new view model on every call and caches nothing, so two calls give two separate
     * instances.
     */
    @Override
    public BookingMapViewModel createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        SavedStateHandle handle = targetScope.getInstance(SavedStateHandle.class);
        BookingMap.Deps deps = targetScope.getInstance(BookingMap.Deps.class);
        return new BookingMapViewModel(handle, deps);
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

    @Override
    public Scope getTargetScope(Scope scope) {
        return scope;
    }
}
