/*
 * Wraps a content view in the design library's bottom-sheet dialog frame. setContentView puts the
 * view inside the sheet and makes the whole frame the dialog's content. findBottomSheet builds the
 * frame and the behavior lazily, once, and both getBehavior and setContentView go through it. The
 * cancel flags are mirrored in fields, so the sheet's hideable state and the outside-tap listener
 * follow them. A sheet that reaches the hidden state cancels the dialog through
 * bottomSheetCallback.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.material;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedDispatcher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.privovik.common.presentation.R;

/**
 * Dialog that shows its content in a bottom sheet, laid out as Material's BottomSheetDialog
 * (design_bottom_sheet_dialog), with the sheet's behavior made by {@link #createBehavior} so a
 * subclass can supply its own. Back presses go through {@link #getOnBackPressedDispatcher()}.
 */
public class MaterialBottomSheetDialog extends AppCompatDialog {

    /**
     * The behavior's hideable flag and the outside-tap listener both read this field.
     */
    protected boolean cancelable = true;
    protected boolean canceledOnTouchOutside = true;

    @Nullable
    private FrameLayout container;
    @Nullable
    private BottomSheetBehavior<FrameLayout> behavior;

    /**
     * Back presses go to the dispatcher first. If no enabled callback handles a press, the
     * fallback runs Dialog's own onBackPressed, which cancels the dialog when it is cancelable.
     */
    private final OnBackPressedDispatcher onBackPressedDispatcher =
            new OnBackPressedDispatcher(MaterialBottomSheetDialog.super::onBackPressed);

    /**
     * Cancels the dialog once the sheet is hidden.
     */
    protected final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback =
            new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // Swiping the sheet away or calling hide ends in STATE_HIDDEN, which cancels
                    // the dialog, so its cancel listeners run.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        cancel();
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            };

    public MaterialBottomSheetDialog(@NonNull Context context) {
        this(context, 0);
    }

    public MaterialBottomSheetDialog(@NonNull Context context, int theme) {
        // A theme of 0 means none was given, so the design library's light bottom-sheet dialog
        // theme is used.
        super(context, theme == 0 ? R.style.Theme_Design_Light_BottomSheetDialog : theme);
        // Window features must be requested before any content is set, so this is done in the
        // constructor.
        supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
    }

    @NonNull
    public OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return onBackPressedDispatcher;
    }

    @Override
    public void onBackPressed() {
        onBackPressedDispatcher.onBackPressed();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
        if (behavior != null) {
            // A dialog that can't be cancelled can't be swiped hidden either. Before the behavior
            // exists, findBottomSheet applies the flag when it creates the behavior.
            behavior.setHideable(flag);
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // Allowing cancel on an outside tap also turns cancelable on, but the behavior's hideable
        // flag is not changed here.
        if (cancel && !cancelable) {
            cancelable = true;
        }
        canceledOnTouchOutside = cancel;
    }

    @NonNull
    protected BottomSheetBehavior<FrameLayout> createBehavior(@NonNull FrameLayout bottomSheet) {
        return new BottomSheetBehavior<>();
    }

    /**
     * Inflates the dialog's frame once and returns its bottom sheet, with the behavior attached.
     */
    @Nullable
    protected FrameLayout findBottomSheet() {
        if (container == null) {
            // The frame is inflated with no parent; it becomes the window's content only in
            // setContentView.
            container = (FrameLayout) View.inflate(getContext(), R.layout.design_bottom_sheet_dialog, null);
            FrameLayout bottomSheet = container.findViewById(R.id.design_bottom_sheet);
            // A subclass's behavior is created before the callback and the hideable flag are
            // added, so it gets both.
            behavior = createBehavior(bottomSheet);
            ((CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams()).setBehavior(behavior);
            behavior.addBottomSheetCallback(bottomSheetCallback);
            behavior.setHideable(cancelable);
        }
        // The sheet is looked up on every call and always comes from the single cached frame.
        return container.findViewById(R.id.design_bottom_sheet);
    }

    @NonNull
    public BottomSheetBehavior<FrameLayout> getBehavior() {
        // The first call inflates the frame even if no content has been set yet.
        if (behavior == null) {
            findBottomSheet();
        }
        return behavior;
    }

    @NonNull
    public BottomSheetBehavior<FrameLayout> getBottomSheetBehavior() {
        return getBehavior();
    }

    @Override
    public void setContentView(@NonNull View view) {
        FrameLayout bottomSheet = findBottomSheet();
        // Clearing the old children lets a later call swap the content rather than stack it.
        bottomSheet.removeAllViews();
        bottomSheet.addView(view);
        container.findViewById(R.id.touch_outside).setOnClickListener(v -> {
            // A tap outside the sheet cancels only when both flags allow it and the dialog is
            // showing.
            if (cancelable && canceledOnTouchOutside && isShowing()) {
                cancel();
            }
        });
        // The whole frame, not the given view, becomes the window's content.
        super.setContentView(container);
    }

    /**
     * Stretches the window over the screen, so the sheet can slide over all of it.
     */
    public void adjustSheetLayout() {
        if (getWindow() != null) {
            // With no window, the call does nothing.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
