/*
 * Wraps a SquireShimmerLayout root and a second SquireShimmerLayout nested in it; inflate builds
 * both, exposed through getRoot and secondaryShimmer.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privovik.squire.R;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privovik.squireui.indicators.SquireShimmerLayout;

public final class ItemBookingChooseLocationMapLoadingBinding implements ViewBinding {
    @NonNull
    public final SquireShimmerLayout root;

    @NonNull
    public final SquireShimmerLayout secondaryShimmer;

    public ItemBookingChooseLocationMapLoadingBinding(@NonNull SquireShimmerLayout rootView,
            @NonNull SquireShimmerLayout secondaryShimmer) {
        this.root = rootView;
        this.secondaryShimmer = secondaryShimmer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    /**
     * Inflates item_booking_choose_location_map_loading; the inner shimmer is looked up by its id.
     */
    @NonNull
    public static ItemBookingChooseLocationMapLoadingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The layout's root must be a SquireShimmerLayout or the cast throws ClassCastException.
        // Inflating detached keeps that root as the return value, and attach true requires a
        // non-null parent.
        SquireShimmerLayout root = (SquireShimmerLayout) inflater.inflate(R.layout.item_booking_choose_location_map_loading, parent, false);
        if (attach) parent.addView(root);
        // An absent secondary_shimmer id is not caught and leaves secondaryShimmer null.
        return new ItemBookingChooseLocationMapLoadingBinding(root, root.findViewById(R.id.secondary_shimmer));
    }
}
