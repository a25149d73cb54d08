/*
 * Produces BookingChooseTimeSelectionViewModel objects for the injector, fetching the state handle
 * and BookingChooseTimeSelection.Deps from the scope it is handed.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Toothpick factory that builds a new BookingChooseTimeSelectionViewModel from the SavedStateHandle handle and
 * BookingChooseTimeSelection.Deps.
 */
public final class BookingChooseTimeSelectionViewModel__Factory implements Factory<BookingChooseTimeSelectionViewModel> {
    @Override
    public BookingChooseTimeSelectionViewModel createInstance(Scope scope) {
        // Both lookups go to the same scope, so a missing binding for either type stops creation
        // before any view model exists.
        Scope targetScope = getTargetScope(scope);
        SavedStateHandle handle = targetScope.getInstance(SavedStateHandle.class);
        BookingChooseTimeSelection.Deps deps = targetScope.getInstance(BookingChooseTimeSelection.Deps.class);
        return new BookingChooseTimeSelectionViewModel(handle, deps);
    }

    /**
     * None of the five annotation checks starting here report true, so the injector treats this
     * type as plain and unscoped.
     */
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
