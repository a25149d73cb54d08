/*
 * Adapts an Animator listener so that only the end of an animation runs the stored callback.
 */
package app.paymentsheet.ui2;

import android.animation.Animator;

import app.util.Callback;

public final class AnimatorEndCallback implements Animator.AnimatorListener {

    public final Callback callback;

    public AnimatorEndCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Do nothing
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Cancelling an Android animator also reports end, so a cancelled animation still runs the
        // callback.
        callback.invoke();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Do nothing
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Do nothing
    }
}
