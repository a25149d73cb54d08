package com.privovik.squire.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privovik.squireui.indicators.SquireShimmerLayout;

/**
 * Root and inner view are both shimmer layouts; the inner one is required.
 */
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
}
