/*
 * Binds the about-location screen. bind looks up nine required children of a ConstraintLayout root
 * in a fixed order and stops at the first one that is absent, throwing a NullPointerException that
 * names it. When all nine are found, it passes eight of them to the constructor, which keeps them
 * in public final fields. The Barrier under space2 is only checked for presence, and getRoot
 * returns the root layout.
 */
package com.privovik.squire.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovik.squire.R;
import com.privovik.squireui.buttons.CloseButton;
import com.privovik.squireui.buttons.PrimaryButton;
import com.privovik.squireui.list.SquireRecyclerView;

import androidx.viewbinding.ViewBindings;

public final class FragmentBookingAboutLocationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final PrimaryButton primaryButton;

    /**
     * Filled from the child with id frameLayout.
     */
    @NonNull
    public final FrameLayout buttonsContainer;

    @NonNull
    public final CloseButton closeButton;

    /**
     * Filled from the child with id title, not the one with id titleText.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Filled from the child with id recyclerView.
     */
    @NonNull
    public final SquireRecyclerView list;

    /**
     * Filled from the child with id titleText, so this field and titleText come from different
     * ids.
     */
    @NonNull
    public final TextView descriptionText;

    /**
     * Typed as a plain View, so any widget class with id divider satisfies bind.
     */
    @NonNull
    public final View divider;

    /**
     * Stores each argument as given; bind passes its lookups in exactly this parameter order.
     */
    public FragmentBookingAboutLocationBinding(@NonNull ConstraintLayout rootView,
            @NonNull PrimaryButton primaryButton, @NonNull FrameLayout buttonsContainer,
            @NonNull CloseButton closeButton, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull SquireRecyclerView list,
            @NonNull TextView descriptionText, @NonNull View divider) {
        this.rootLayout = rootView;
        this.primaryButton = primaryButton;
        this.buttonsContainer = buttonsContainer;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.list = list;
        this.descriptionText = descriptionText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentBookingAboutLocationBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the return and landing on
        // the throw below with id still set to the failing child. The check order therefore fixes
        // which id is reported: if both primaryButton and close are absent, primaryButton is
        // named.
        missingId: {
            id = R.id.primaryButton;
            PrimaryButton primaryButton = (PrimaryButton) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.frameLayout;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.close;
            CloseButton closeButton = (CloseButton) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            SquireRecyclerView recyclerView = (SquireRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // A missing Barrier still aborts the bind, even though the result never holds it.
            id = R.id.space2;
            Barrier space2 = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (space2 == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The cast of rootView runs only after all nine children are found; a root that is not
            // a ConstraintLayout then fails with ClassCastException rather than the missing-view
            // error.
            return new FragmentBookingAboutLocationBinding((ConstraintLayout) rootView,
                    primaryButton, frameLayout, closeButton, titleText, subtitleText, recyclerView,
                    descriptionText, divider);
        }
        // getResourceName returns the package:type/entry form, so a missing close yields a message
        // ending in id/close.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
