package com.privovik.squireui.utils;

import H1.B_2;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public final class HoldTouchListener implements View.OnTouchListener {
  public final Handler handler;
  public final B_2 repeatAction;
  public final long delayMillis;
  public final Nf.a_2 onPress;
  public final Nf.a_2 onRelease;

  public HoldTouchListener(Handler handler, B_2 repeatAction, long delayMillis, Nf.a_2 onPress, Nf.a_2 onRelease) {
    this.handler = handler;
    this.repeatAction = repeatAction;
    this.delayMillis = delayMillis;
    this.onPress = onPress;
    this.onRelease = onRelease;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    Handler handler = this.handler;
    B_2 action = this.repeatAction;
    long delay = this.delayMillis;
    Nf.a_2 pressCallback = this.onPress;
    Nf.a_2 releaseCallback = this.onRelease;
    // Action 0 is a press, 1 a release and 3 a cancel; other actions such as moves fall through
    // untouched.
    switch(event.getAction()) {
      case 0:
        // The repeat action first runs only after the delay, so a short tap fires the press
        // callback without it.
        handler.postDelayed(action, delay);
        pressCallback.invoke();
        break;
      case 1:
      case 3:
        // Cancel is handled like release so an interrupted gesture still stops the pending repeat.
        handler.removeCallbacks(action);
        releaseCallback.invoke();
    }

    // Every event is consumed, so the view's own click handling never sees these touches.
    return true;
  }
}
