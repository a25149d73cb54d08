/*
 * Holds a single MaterialCardView supplied to its constructor and returns it from getRoot; no
 * child views are bound and no factory method exists.
 */
package com.privovik.squire.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class ItemBookingCartAddGuestLimitReachedBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView root;

    public ItemBookingCartAddGuestLimitReachedBinding(@NonNull MaterialCardView rootView) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
