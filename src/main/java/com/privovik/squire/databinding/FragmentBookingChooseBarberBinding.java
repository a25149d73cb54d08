/*
 * Pairs a CoordinatorLayout root with its SquireRecyclerView child; bind finds the child by id and
 * getRoot returns the root.
 */
package com.privovik.squire.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.privovik.squireui.list.SquireRecyclerView;

public final class FragmentBookingChooseBarberBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final SquireRecyclerView recyclerView;

    public FragmentBookingChooseBarberBinding(@NonNull CoordinatorLayout rootView,
            @NonNull SquireRecyclerView recyclerView) {
        this.root = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static FragmentBookingChooseBarberBinding bind(@NonNull View rootView) {
        // findViewById has no null check here, so a missing recyclerView id yields a binding
        // holding null; a root that is not a CoordinatorLayout throws ClassCastException.
        return new FragmentBookingChooseBarberBinding((CoordinatorLayout) rootView,
                rootView.findViewById(com.privovik.squire.R.id.recyclerView));
    }
}
