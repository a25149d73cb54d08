/*
 * Binds a survey layout in which a NestedScrollView wraps a FrameLayout container; getRoot returns
 * the scroll view.
 */
package com.privovik.squire.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class FragmentSurveyBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView root;

    @NonNull
    public final FrameLayout container;

    public FragmentSurveyBinding(@NonNull NestedScrollView rootView,
            @NonNull FrameLayout container) {
        this.root = rootView;
        this.container = container;
    }

    @NonNull
    public static FragmentSurveyBinding bind(@NonNull View rootView) {
        // The root is taken from the container's parent, not from rootView. A missing container
        // therefore throws NullPointerException on getParent, and a parent of another class throws
        // ClassCastException.
        FrameLayout container = rootView.findViewById(com.privovik.squire.R.id.container);
        return new FragmentSurveyBinding((NestedScrollView) container.getParent(), container);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
