/*
 * Plays a shrinking circular reveal centred on a view, then attaches a RevealEndListener built
 * from the stored callback.
 */
package app.ui.widgets;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;

public final class CircularRevealRunnable implements Runnable {
    public final View view;
    public final long duration;
    public final functions.Callback callback;

    public CircularRevealRunnable(View view, long duration, functions.Callback callback) {
        this.view = view;
        this.duration = duration;
        this.callback = callback;
    }

    @Override
    public final void run() {
        View view = this.view;
        // A view that is not attached is skipped entirely: no animation runs and no listener is
        // added.
        if (view.isAttachedToWindow()) {
            // Integer division truncates the centre: for example, a width of 401 gives cx = 200.
            int cx = view.getWidth() / 2;
            int cy = view.getHeight() / 2;
            // The radius is the longer side. For example, a 400 by 300 view gives 400, which is
            // more than the half-diagonal of 250, so the starting circle covers the whole view.
            int radius = Math.max(view.getWidth(), view.getHeight());
            // shrinks the view from its full size down to its centre
            Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, (float) radius, 0.0f);
            anim.setDuration(this.duration);
            anim.start();
            anim.addListener(new RevealEndListener(this.callback));
        }
    }
}
