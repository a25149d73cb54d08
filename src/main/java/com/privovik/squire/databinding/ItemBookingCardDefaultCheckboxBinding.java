/*
 * Wraps a layout whose root view is itself a CheckBox, created through inflate.
 */
package com.privovik.squire.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemBookingCardDefaultCheckboxBinding implements ViewBinding {
    @NonNull
    public final CheckBox root;

    public ItemBookingCardDefaultCheckboxBinding(@NonNull CheckBox rootView) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    public static ItemBookingCardDefaultCheckboxBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Inflated detached, then added to parent only when attachToParent is true, which then
        // requires a non-null parent.
        View root = inflater.inflate(com.privovik.squire.R.layout.item_booking_card_default_checkbox, parent, false);
        if (attachToParent) parent.addView(root);
        // The cast fails with ClassCastException if the layout root is not a CheckBox.
        return new ItemBookingCardDefaultCheckboxBinding((CheckBox) root);
    }
}
