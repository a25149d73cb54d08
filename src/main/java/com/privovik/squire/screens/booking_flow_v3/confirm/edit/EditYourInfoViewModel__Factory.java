/*
 * Lets the injector create EditYourInfoViewModel from a SavedStateHandle and EditYourInfo.Deps,
 * both resolved in the scope the request arrives on.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.edit;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Toothpick factory that builds a new EditYourInfoViewModel from the SavedStateHandle handle and
 * EditYourInfo.Deps.
 */
public final class EditYourInfoViewModel__Factory implements Factory<EditYourInfoViewModel> {
    @Override
    public EditYourInfoViewModel createInstance(Scope scope) {
        // The handle is fetched first and then the deps, matching the constructor's parameter
        // order; each call makes a new instance.
        Scope targetScope = getTargetScope(scope);
        SavedStateHandle handle = targetScope.getInstance(SavedStateHandle.class);
        EditYourInfo.Deps deps = targetScope.getInstance(EditYourInfo.Deps.class);
        return new EditYourInfoViewModel(handle, deps);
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
