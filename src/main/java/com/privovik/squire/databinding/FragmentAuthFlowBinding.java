/*
 * Holds the FrameLayout given to its constructor and returns it from getRoot; no child views are
 * bound and no factory method is defined.
 */
package com.privovik.squire.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentAuthFlowBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    public FragmentAuthFlowBinding(@NonNull FrameLayout rootView) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
