/*
 * Holds a MaterialCardView root and its add MaterialButton, both passed in by the caller. getRoot
 * returns the card, and no factory method is defined.
 */
package com.privovik.squire.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ItemBookingCartAddGuestBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView root;

    @NonNull
    public final MaterialButton addButton;

    public ItemBookingCartAddGuestBinding(@NonNull MaterialCardView rootView,
            @NonNull MaterialButton addButton) {
        this.root = rootView;
        this.addButton = addButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
