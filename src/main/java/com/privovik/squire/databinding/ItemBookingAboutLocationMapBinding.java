package com.privovik.squire.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/**
 * Frame root wrapping a fragment container for the map; both are required.
 */
public final class ItemBookingAboutLocationMapBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final FragmentContainerView mapFragment;

    public ItemBookingAboutLocationMapBinding(@NonNull FrameLayout rootView,
            @NonNull FragmentContainerView mapFragment) {
        this.root = rootView;
        this.mapFragment = mapFragment;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
