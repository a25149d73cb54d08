/*
 * Reacts to a view animation in one of two ways, chosen by mode. Mode 0 shows the target view when
 * the animation starts and makes it INVISIBLE when it ends. Any other mode treats the target as a
 * SwipeRefreshLayout and settles the refresh indicator when the animation ends.
 */
package app.paymentsheet.ui2;

import android.view.View;
import android.view.animation.Animation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class VisibilityAnimationListener implements Animation.AnimationListener {
    public final int mode;
    public final View target;

    public VisibilityAnimationListener(View t, int mode) {
        this.mode = mode;
        this.target = t;
    }

    @Override
    public void onAnimationEnd(Animation a) {
        int currentMode = this.mode;
        if (currentMode == 0) {
            View view = this.target;
            view.setVisibility(View.INVISIBLE);
            return;
        }

        // Refresh indicator finished its entry or exit animation
        SwipeRefreshLayout layout = (SwipeRefreshLayout) this.target;
        // While refreshing, the progress drawable is set to full alpha 255 and started. The
        // listener is told only when mNotify is set and a listener exists, and the current offset
        // is taken from the circle view's top. When not refreshing, the layout is reset instead.
        if (layout.mRefreshing) {
            layout.mProgress.setAlpha(255);
            layout.mProgress.start();
            if (layout.mNotify) {
                SwipeRefreshLayout.OnRefreshListener listener = layout.mListener;
                if (listener != null) {
                    listener.onRefresh();
                }
            }
            layout.mCurrentTargetOffsetTop = layout.mCircleView.getTop();
        } else {
            layout.reset();
        }
    }

    @Override
    public void onAnimationRepeat(Animation a) {
        int currentMode = this.mode;
    }

    @Override
    public void onAnimationStart(Animation a) {
        int currentMode = this.mode;
        if (currentMode != 0) return;

        View view = this.target;
        view.setVisibility(View.VISIBLE);
    }

    private void onHideAnimationStart(Animation a) {
    }

    private void onShowAnimationStart(Animation a) {
    }

    private void onRefreshAnimationStart(Animation a) {
    }
}
