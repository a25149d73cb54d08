/*
 * Binds an app-bar header that includes a toolbar layout. bind finds the included layout in the
 * SquireAppBarLayout root and checks six of its children inside it. It builds a
 * HeaderBookingFlowToolbarBinding from the MotionLayout and four of those children, then checks
 * for a Toolbar in the root before returning. The barrier, progress container and toolbar are
 * required but not kept, and a missing view anywhere throws a NullPointerException naming its id.
 */
package com.privovik.squire.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import com.privovik.squire.R;
import com.privovik.squireui.buttons.CloseButton;
import com.google.android.material.appbar.SquireAppBarLayout;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

public final class HeaderFs3ToolbarBinding implements ViewBinding {
    @NonNull
    public final SquireAppBarLayout root;

    /**
     * Built by bind from views looked up inside the included layout rather than the root.
     */
    @NonNull
    public final HeaderBookingFlowToolbarBinding toolbarLayout;

    public HeaderFs3ToolbarBinding(@NonNull SquireAppBarLayout rootView,
            @NonNull HeaderBookingFlowToolbarBinding toolbarLayout) {
        this.root = rootView;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static HeaderFs3ToolbarBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        // Children of the included toolbar layout are looked up inside that layout.
        int id;
        // Nested labels keep two failing ids apart. Children of the included layout set innerId
        // and break to the inner throw, while the included layout and the toolbar set id and break
        // to the outer one.
        missingId: {
            id = R.id.toolbarLayout;
            View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            int innerId;
            innerMissingId: {
                innerId = R.id.barrier;
                Barrier barrier = (Barrier) ViewBindings.findChildViewById(toolbarLayout, innerId);
                if (barrier == null) {
                    break innerMissingId;
                }

                innerId = R.id.imageView;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(toolbarLayout, innerId);
                if (imageView == null) {
                    break innerMissingId;
                }

                innerId = R.id.toolbarCloseButton;
                CloseButton closeButton = (CloseButton) ViewBindings.findChildViewById(toolbarLayout, innerId);
                if (closeButton == null) {
                    break innerMissingId;
                }

                innerId = R.id.progressContainer;
                FrameLayout progressContainer = (FrameLayout) ViewBindings.findChildViewById(toolbarLayout, innerId);
                if (progressContainer == null) {
                    break innerMissingId;
                }

                innerId = R.id.progressBar;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(toolbarLayout, innerId);
                if (progressBar == null) {
                    break innerMissingId;
                }

                innerId = R.id.titleText;
                MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(toolbarLayout, innerId);
                if (titleText == null) {
                    break innerMissingId;
                }

                // This inner binding is built before the toolbar check, so it is discarded if the
                // toolbar turns out to be absent.
                HeaderBookingFlowToolbarBinding binding_toolbarLayout = new HeaderBookingFlowToolbarBinding(
                        (MotionLayout) toolbarLayout, imageView, closeButton, progressBar, titleText);

                // Breaking missingId from inside the inner block skips the inner throw, so a
                // missing toolbar is reported through the root's resources with id set to toolbar.
                id = R.id.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                if (toolbar == null) {
                    break missingId;
                }

                // The root cast is the last step; a root of another class throws
                // ClassCastException only after every lookup succeeds.
                return new HeaderFs3ToolbarBinding((SquireAppBarLayout) rootView, binding_toolbarLayout);
            }
            // Resolved through the included layout's resources from innerId; a missing
            // progressBar, for example, yields a message ending in id/progressBar.
            String missingInnerId = toolbarLayout.getResources().getResourceName(innerId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingInnerId));
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
