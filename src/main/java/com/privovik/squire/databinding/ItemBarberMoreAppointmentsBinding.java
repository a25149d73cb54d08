/*
 * Holds a TextView root and a detailsText TextView, both supplied by the caller. There is no
 * inflate or bind here, so callers must find the views themselves.
 */
package com.privovik.squire.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemBarberMoreAppointmentsBinding implements ViewBinding {
    @NonNull
    public final TextView root;

    @NonNull
    public final TextView detailsText;

    public ItemBarberMoreAppointmentsBinding(@NonNull TextView rootView,
            @NonNull TextView detailsText) {
        this.root = rootView;
        this.detailsText = detailsText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
