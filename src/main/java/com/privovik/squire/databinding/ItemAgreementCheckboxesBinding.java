/*
 * Binds a FrameLayout holding two checkbox images. bind requires both by id and throws a
 * NullPointerException naming the first missing one; otherwise it stores both for callers and
 * exposes the root through getRoot.
 */
package com.privovik.squire.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;

public final class ItemAgreementCheckboxesBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ImageView firstCheckbox;

    @NonNull
    public final ImageView secondCheckbox;

    public ItemAgreementCheckboxesBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView firstCheckbox, @NonNull ImageView secondCheckbox) {
        this.root = rootView;
        this.firstCheckbox = firstCheckbox;
        this.secondCheckbox = secondCheckbox;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ItemAgreementCheckboxesBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        // firstCheckbox is checked before secondCheckbox, so if both are absent the message names
        // firstCheckbox.
        missingId: {
            id = R.id.firstCheckbox;
            ImageView firstCheckbox = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (firstCheckbox == null) {
                break missingId;
            }

            id = R.id.secondCheckbox;
            ImageView secondCheckbox = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (secondCheckbox == null) {
                break missingId;
            }

            // Reached only when both images are found; a root that is not a FrameLayout then
            // throws ClassCastException instead.
            return new ItemAgreementCheckboxesBinding((FrameLayout) rootView, firstCheckbox,
                    secondCheckbox);
        }
        // The message uses the package:type/entry name of the failing id, for example ending in
        // id/secondCheckbox.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
