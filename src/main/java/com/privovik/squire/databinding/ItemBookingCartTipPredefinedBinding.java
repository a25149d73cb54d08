package com.privovik.squire.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privovik.squire.screens.booking_flow_v3.cart.view.CartPredefinedTipView;

/**
 * The root is a custom tip view holding one required text child.
 */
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
}
