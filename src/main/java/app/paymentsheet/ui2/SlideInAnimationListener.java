/*
 * Makes a view visible when a view animation starts. When the animation ends, it slides the view
 * horizontally so that its center lines up with half of targetWidth. The end of the slide hands
 * control to RotateAnimatorListener, which in turn calls onSlideFinished.
 */
package app.paymentsheet.ui2;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;

import app.animation.SlideFinishedListener;
import app.util.Callback;

public final class SlideInAnimationListener implements Animation.AnimationListener {
    public final View view;
    public final SlideConfig config;
    public final int targetWidth;
    public final SlideFinishedListener onSlideFinished;

    public SlideInAnimationListener(View view, SlideConfig config, int targetWidth, SlideFinishedListener onSlideFinished) {
        this.view = view;
        this.config = config;
        this.targetWidth = targetWidth;
        this.onSlideFinished = onSlideFinished;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View view = this.view;
        view.setVisibility(View.VISIBLE);

        int offset = SlideConfig.OFFSET;
        SlideConfig config = this.config;
        // Throws NullPointerException when config is null, before the view is measured.
        config.getClass();

        // The slide distance is the view's center minus half the target width, negated. Left 100
        // and right 300 give a center of 200, and a targetWidth of 1000 gives 500, so the view
        // moves by 300.
        float viewLeft = (float) view.getLeft();

        float width = (float) (view.getRight() - view.getLeft());
        width = width / 2.0F;

        viewLeft = viewLeft + width;

        float targetWidth = (float) this.targetWidth;
        targetWidth = targetWidth / 2.0F;

        float delta = viewLeft - targetWidth;
        delta = -delta;

        float originX = 0F;
        ObjectAnimator translationX = ObjectAnimator.ofFloat(
            view,
            "translationX",
            new float[]{originX, delta}
        );

        long duration = config.duration;
        // The slide duration comes from config, while the hold that follows in
        // RotateAnimatorListener is fixed.
        translationX.setDuration(duration);

        Callback callback = this.onSlideFinished;
        RotateAnimatorListener listener = new RotateAnimatorListener(config, view, callback);
        translationX.addListener(listener);
        translationX.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // no-op
    }

    @Override
    public void onAnimationStart(Animation animation) {
        View view = this.view;
        view.setVisibility(View.VISIBLE);
    }
}
