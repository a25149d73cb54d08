/*
 * Binds a bottom-sheet list layout. bind requires a close button, a SquireRecyclerView and a title
 * text under a ConstraintLayout root, and throws a NullPointerException naming the first absent
 * id. Otherwise it hands all three to the constructor, whose public fields callers read alongside
 * getRoot.
 */
package com.privovik.squire.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovik.squire.R;
import com.privovik.squireui.buttons.CloseButton;
import com.privovik.squireui.list.SquireRecyclerView;

import androidx.viewbinding.ViewBindings;

public final class FragmentBottomSheetListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final CloseButton closeButton;

    @NonNull
    public final SquireRecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    /**
     * The title comes first and the root second, unlike the field order; bind passes its arguments
     * to match this order.
     */
    public FragmentBottomSheetListBinding(@NonNull TextView titleText,
            @NonNull ConstraintLayout rootLayout, @NonNull CloseButton closeButton,
            @NonNull SquireRecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentBottomSheetListBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        // Lookups run closeButton, recyclerView, titleText, and a break keeps id at the failing
        // lookup, so with all three missing the message names closeButton.
        missingId: {
            id = R.id.closeButton;
            CloseButton closeButton = (CloseButton) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            SquireRecyclerView recyclerView = (SquireRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root cast happens only after all three children are found, so a root that is not
            // a ConstraintLayout surfaces as ClassCastException.
            return new FragmentBottomSheetListBinding(titleText, (ConstraintLayout) rootView,
                    closeButton, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
