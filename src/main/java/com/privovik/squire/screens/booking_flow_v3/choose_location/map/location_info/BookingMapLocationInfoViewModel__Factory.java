/*
 * Gives the injector a new BookingMapLocationInfoViewModel each time one is requested, and
 * resolves both constructor arguments from the scope the request came through.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Toothpick factory that builds a new BookingMapLocationInfoViewModel from the SavedStateHandle and
 * BookingMapLocationInfo.Deps.
 */
public final class BookingMapLocationInfoViewModel__Factory implements Factory<BookingMapLocationInfoViewModel> {
    @Override
    public BookingMapLocationInfoViewModel createInstance(Scope scope) {
        // getTargetScope returns its argument unchanged, so both lookups run against the caller's
        // scope; if either type has no binding the injector can reach, resolution fails and no
        // view model is built.
        Scope targetScope = getTargetScope(scope);
        SavedStateHandle handle = targetScope.getInstance(SavedStateHandle.class);
        BookingMapLocationInfo.Deps deps = targetScope.getInstance(BookingMapLocationInfo.Deps.class);
        return new BookingMapLocationInfoViewModel(handle, deps);
    }

    /**
     * Returns false here and in the four flags below, because the class carries none of these
     * annotations.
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
