/*
 * Gives the injector a way to build BookingChooseTimeFlowViewModel, taking its saved-state handle
 * and BookingChooseTimeFlow.Deps from one scope and passing them to the constructor in that order.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Toothpick factory that builds a new BookingChooseTimeFlowViewModel from the SavedStateHandle handle and
 * BookingChooseTimeFlow.Deps.
 */
public final class BookingChooseTimeFlowViewModel__Factory implements Factory<BookingChooseTimeFlowViewModel> {
    @Override
    public BookingChooseTimeFlowViewModel createInstance(Scope scope) {
        // Resolving through getTargetScope instead of the raw argument keeps the lookup consistent
        // with the scope this factory reports; here the two are the same object.
        Scope targetScope = getTargetScope(scope);
        SavedStateHandle handle = targetScope.getInstance(SavedStateHandle.class);
        BookingChooseTimeFlow.Deps deps = targetScope.getInstance(BookingChooseTimeFlow.Deps.class);
        return new BookingChooseTimeFlowViewModel(handle, deps);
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
