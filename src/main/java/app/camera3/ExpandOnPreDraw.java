/*
 * One-shot pre-draw listener: on the next draw it unregisters itself and, only if the behavior's
 * currentState still equals the state captured at construction, re-applies the floating action
 * button's expanded state to the anchor view without animation.
 */
package app.camera3;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

import app.overlay.ParcelUtils;

public final class ExpandOnPreDraw implements ViewTreeObserver.OnPreDrawListener {
    public final ExpandableBehavior behavior;
    public final View anchorView;
    public final int expectedState;
    public final ParcelUtils fabHolder;

    public ExpandOnPreDraw(ExpandableBehavior expandableBehavior, View view, int i, ParcelUtils parcelUtils) {
        this.behavior = expandableBehavior;
        this.anchorView = view;
        this.expectedState = i;
        this.fabHolder = parcelUtils;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        // Removed before the state check, so the listener fires once even when the state has since
        // changed.
        this.anchorView.getViewTreeObserver().removeOnPreDrawListener(this);
        if (this.behavior.currentState == this.expectedState) {
            ExpandableBehavior expandableBehavior = this.behavior;
            ParcelUtils fabHolder = this.fabHolder;
            // fabHolder is declared as ParcelUtils but must be a FloatingActionButton at run time,
            // as both casts require; the button's current expanded flag is passed with animation
            // turned off.
            expandableBehavior.onExpandedStateChange((View) fabHolder, this.anchorView, ((FloatingActionButton) fabHolder).expandableWidgetHelper.expanded, false);
        }
        // Returning false cancels the current draw pass.
        return false;
    }
}
