/*
 * Wraps a MaterialCardView root and an anyBarberCard card found inside it by id; inflate is the
 * factory, and getRoot returns the root.
 */
package com.privovik.squire.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class ItemBookingChooseBarberAnyBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView root;

    @NonNull
    public final MaterialCardView anyBarberCard;

    public ItemBookingChooseBarberAnyBinding(@NonNull MaterialCardView rootView,
            @NonNull MaterialCardView anyBarberCard) {
        this.root = rootView;
        this.anyBarberCard = anyBarberCard;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ItemBookingChooseBarberAnyBinding inflate(@NonNull android.view.LayoutInflater inflater,
            android.view.ViewGroup parent, boolean attachToParent) {
        // Inflated detached, then added manually when attachToParent is true, which requires a
        // non-null parent.
        View rootView = inflater.inflate(com.privovik.squire.R.layout.item_booking_choose_barber_any, parent, false);
        if (attachToParent) parent.addView(rootView);
        // findViewById is unchecked, so an absent anyBarberCard id leaves that field null; a root
        // of another class throws ClassCastException.
        return new ItemBookingChooseBarberAnyBinding((MaterialCardView) rootView,
                rootView.findViewById(com.privovik.squire.R.id.anyBarberCard));
    }
}
