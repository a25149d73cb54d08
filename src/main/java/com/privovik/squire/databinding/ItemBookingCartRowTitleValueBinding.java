/*
 * Binds a LinearLayout row made of a title text and a value text. inflate creates the row and
 * delegates to bind, which requires both TextViews by id and throws a NullPointerException naming
 * the first one missing.
 */
package com.privovik.squire.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;

public final class ItemBookingCartRowTitleValueBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    public ItemBookingCartRowTitleValueBinding(@NonNull LinearLayout rootView,
            @NonNull TextView titleText, @NonNull TextView valueText) {
        this.root = rootView;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ItemBookingCartRowTitleValueBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the row's own root comes back. parent then serves only for layout
        // parameters, and the row is added to it manually when attachToParent is true, which needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.item_booking_cart_row_title_value, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBookingCartRowTitleValueBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        // titleText is checked before valueText, so a row lacking both reports titleText.
        missingId: {
            id = R.id.titleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.valueText;
            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after both texts are found, so a root of another
            // class throws ClassCastException.
            return new ItemBookingCartRowTitleValueBinding((LinearLayout) rootView, titleText,
                    valueText);
        }
        // A missing valueText, for example, yields a message ending in id/valueText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
