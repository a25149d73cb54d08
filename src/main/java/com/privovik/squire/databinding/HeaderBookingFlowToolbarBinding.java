/*
 * View binding holder for the booking-flow toolbar: the constructor stores the root MotionLayout
 * and four child views, and getRoot returns the root.
 */
package com.privovik.squire.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

import com.privovik.squireui.buttons.CloseButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * The views of layout header_booking_flow_toolbar, as HeaderFs3ToolbarBinding finds them.
 */
public final class HeaderBookingFlowToolbarBinding implements ViewBinding {
    /**
     * Kept typed as MotionLayout, while getRoot hands it out as a plain View.
     */
    @NonNull
    public final MotionLayout root;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final CloseButton closeButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final MaterialTextView titleText;

    /**
     * Does no view lookup itself; each argument must already be the matching non-null view.
     */
    public HeaderBookingFlowToolbarBinding(@NonNull MotionLayout root, @NonNull ImageView imageView,
            @NonNull CloseButton closeButton, @NonNull ProgressBar progressBar,
            @NonNull MaterialTextView titleText) {
        this.root = root;
        this.imageView = imageView;
        this.closeButton = closeButton;
        this.progressBar = progressBar;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
