/*
 * Constructs BookingConfirmFlowViewModel for the injector from a SavedStateHandle and
 * BookingConfirmFlow.Deps, both looked up in the scope passed to createInstance.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Toothpick factory that builds a new BookingConfirmFlowViewModel from the SavedStateHandle handle and
 * BookingConfirmFlow.Deps.
 */
public final class BookingConfirmFlowViewModel__Factory implements Factory<BookingConfirmFlowViewModel> {
    @Override
    public BookingConfirmFlowViewModel createInstance(Scope scope) {
        // The scope is used as given and nothing is stored on the factory, so one factory object
        // can serve any number of scopes.
        Scope targetScope = getTargetScope(scope);
        SavedStateHandle handle = targetScope.getInstance(SavedStateHandle.class);
        BookingConfirmFlow.Deps deps = targetScope.getInstance(BookingConfirmFlow.Deps.class);
        return new BookingConfirmFlowViewModel(handle, deps);
    }

    @Override
    public boolean hasReleasableAnnotation() {
        return false;
    }

    @Override
    public boolean hasProvidesReleasableAnnotation() {
        return false;
    }

    /**
     * Reports no scope annotation, so the factory does not tie instances to any particular scope.
     */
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
