/*
 * Turns a touch press and release into callbacks. On press it schedules repeatAction on the
 * handler after delayMillis and calls onPress; on release or cancel it removes any pending
 * repeatAction and calls onRelease.
 */
package com.privovik.squireui.utils;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public final class HoldTouchListener implements View.OnTouchListener {
  public final Handler handler;
  public final Runnable repeatAction;
  public final long delayMillis;
  public final kotlin.jvm.functions.Function0<kotlin.Unit> onPress;
  public final kotlin.jvm.functions.Function0<kotlin.Unit> onRelease;

  public HoldTouchListener(Handler handler, Runnable repeatAction, long delayMillis, kotlin.jvm.functions.Function0<kotlin.Unit> onPress, kotlin.jvm.functions.Function0<kotlin.Unit> onRelease) {
    this.handler = handler;
    this.repeatAction = repeatAction;
    this.delayMillis = delayMillis;
    this.onPress = onPress;
    this.onRelease = onRelease;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    Handler handler = this.handler;
    Runnable action = this.repeatAction;
    long delay = this.delayMillis;
    kotlin.jvm.functions.Function0<kotlin.Unit> pressCallback = this.onPress;
    kotlin.jvm.functions.Function0<kotlin.Unit> releaseCallback = this.onRelease;
    switch(event.getAction()) {
      // Action codes follow MotionEvent: 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL;
      // other actions, such as moves, run no callback.
      case 0:
        handler.postDelayed(action, delay);
        pressCallback.invoke();
        break;
      case 1:
      case 3:
        // Removing the callback keeps repeatAction from running once the finger lifts before the
        // delay ends.
        handler.removeCallbacks(action);
        releaseCallback.invoke();
    }

    // Returning true for every action, moves included, tells the view this listener has consumed
    // the touch.
    return true;
  }
}
