/*
 * Runnable that applies one visibility change to a FrameLayout, using a target state, the layout
 * and a direction mode fixed at construction.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map;

import android.view.View;
import android.widget.FrameLayout;

public final class FrameVisibilityRunnable implements Runnable {
    public final int mode;
    /**
     * Takes effect only when it matches the mode: mode 0 with visible false, or a nonzero mode
     * with visible true, leaves the layout untouched.
     */
    public final boolean visible;
    public final FrameLayout layout;

    public FrameVisibilityRunnable(boolean visible, FrameLayout layout, int mode) {
        this.mode = mode;
        this.visible = visible;
        this.layout = layout;
    }

    @Override
    public final void run() {
        // Mode 0 only shows the layout; any other mode only hides it.
        switch (mode) {
            case 0:
                if (visible) {
                    layout.setVisibility(View.VISIBLE);
                }
                return;
            default:
                if (!visible) {
                    layout.setVisibility(View.GONE);
                }
                return;
        }
    }
}
