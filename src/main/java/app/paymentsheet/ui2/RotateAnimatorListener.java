/*
 * Chains a second animation after the first. When the watched animator ends, it runs a rotation
 * animator on the view and hands the finish callback to an AnimatorEndCallback, which calls it
 * when the rotation ends.
 */
package app.paymentsheet.ui2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import app.util.Callback;

public final class RotateAnimatorListener implements Animator.AnimatorListener {
    public final SlideConfig config;
    public final View view;
    public final Callback onFinished;

    public RotateAnimatorListener(SlideConfig config, View view, Callback onFinished) {
        this.config = config;
        this.view = view;
        this.onFinished = onFinished;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Do nothing
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        int offset = SlideConfig.OFFSET;
        SlideConfig config = this.config;
        // Throws NullPointerException here when config is null, before any animator is created.
        config.getClass();

        String property = "rotation";
        // Both values are 0, so the rotation is set to 0 and held for 1500 ms before onFinished
        // runs.
        float[] values = new float[]{0F, 0F};
        View targetView = this.view;
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(targetView, property, values);
        rotationAnimator.setDuration(1500L);

        AnimatorEndCallback listener = new AnimatorEndCallback(this.onFinished);
        rotationAnimator.addListener(listener);

        rotationAnimator.start();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        // Do nothing
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Do nothing
    }
}
