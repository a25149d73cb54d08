/*
 * Wraps a FrameLayout root that holds a map container. inflate is the only factory, and getRoot
 * returns the inflated FrameLayout.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privovik.squire.R;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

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

    /**
     * Inflates item_booking_about_location_map; the map container is looked up by its id.
     */
    @NonNull
    public static ItemBookingAboutLocationMapBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflates detached so the layout's own FrameLayout is returned and cast. parent, when
        // non-null, only lends layout parameters, and it must be non-null when attach is true.
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.item_booking_about_location_map, parent, false);
        if (attach) parent.addView(root);
        // No null check follows findViewById, so a layout without map_fragment leaves mapFragment
        // null.
        return new ItemBookingAboutLocationMapBinding(root, root.findViewById(R.id.map_fragment));
    }
}
