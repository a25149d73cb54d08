/*
 * Creates BookingChooseServiceViewModel instances for the injector from a SavedStateHandle and
 * BookingChooseService.Dependencies found in the requesting scope.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Every flag method returns false, so nothing marks this view model as scoped, singleton or
 * releasable.
 */
public final class BookingChooseServiceViewModel__Factory implements Factory<BookingChooseServiceViewModel> {
    @Override
    public BookingChooseServiceViewModel createInstance(Scope scope) {
        // Resolution happens in the given scope, which must bind SavedStateHandle and the Dependencies type.
        Scope targetScope = getTargetScope(scope);
        SavedStateHandle handle = targetScope.getInstance(SavedStateHandle.class);
        BookingChooseService.Dependencies deps = targetScope.getInstance(BookingChooseService.Dependencies.class);
        return new BookingChooseServiceViewModel(handle, deps);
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
     * Keeps the caller's scope; changing this would change which bindings supply the handle and
     * the dependencies.
     */
    @Override
    public Scope getTargetScope(Scope scope) {
        return scope;
    }
}
