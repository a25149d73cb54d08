package com.privovik.squire.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The checkbox is the root view itself, so there are no children to look up.
 */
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
}
