/*
 * Binds a tip card in which the caller's CartPredefinedTipView receives the inflated layout and
 * then serves as getRoot, next to the tipText child found inside it.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privovik.squire.R;
import com.privovik.squire.screens.booking_flow_v3.cart.view.CartPredefinedTipView;

public final class ItemBookingCartTipPredefinedBinding implements ViewBinding {
    @NonNull
    public final CartPredefinedTipView root;

    @NonNull
    public final TextView tipText;

    public ItemBookingCartTipPredefinedBinding(@NonNull CartPredefinedTipView rootView,
            @NonNull TextView tipText) {
        this.root = rootView;
        this.tipText = tipText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    /** Inflates the tip text into [parent], the tip card itself. */
    @NonNull
    public static ItemBookingCartTipPredefinedBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // This two-argument inflate attaches the layout to parent and returns parent, so its
        // result is not needed.
        inflater.inflate(R.layout.item_booking_cart_tip_predefined, parent);
        // parent must be a CartPredefinedTipView, or the cast throws after the layout is already
        // attached; a missing tipText id stores null.
        return new ItemBookingCartTipPredefinedBinding((CartPredefinedTipView) parent,
                (TextView) parent.findViewById(R.id.tipText));
    }
}
