/*
 * Answers every touch with the opposite of the flag given at construction, so the view's own touch
 * handling runs or is skipped on that one flag.
 */
package com.privovik.squireui.widgets;

import android.view.MotionEvent;
import android.view.View;

public final class EnabledTouchListener implements View.OnTouchListener {
  public final boolean consumeTouch;

  public EnabledTouchListener(boolean consumeTouch) {
    this.consumeTouch = consumeTouch;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    // True for consumeTouch means false here, so the event passes on to the view; false means the
    // event is reported as handled.
    return !this.consumeTouch; }

}
