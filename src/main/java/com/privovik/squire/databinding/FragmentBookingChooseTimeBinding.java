/*
 * Pairs a FrameLayout root with a SquireRecyclerView child that bind finds by id; getRoot returns
 * the root.
 */
package com.privovik.squire.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privovik.squireui.list.SquireRecyclerView;

public final class FragmentBookingChooseTimeBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final SquireRecyclerView recyclerView;

    public FragmentBookingChooseTimeBinding(@NonNull FrameLayout rootView,
            @NonNull SquireRecyclerView recyclerView) {
        this.root = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    public static FragmentBookingChooseTimeBinding bind(View rootView) {
        // Casting null succeeds, so a missing recyclerView stores null. A view of another class
        // under that id, or a root that is not a FrameLayout, throws ClassCastException.
        return new FragmentBookingChooseTimeBinding((FrameLayout) rootView,
                (SquireRecyclerView) rootView.findViewById(com.privovik.squire.R.id.recyclerView));
    }
}
