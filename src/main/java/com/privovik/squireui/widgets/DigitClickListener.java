/*
 * On click, looks up the keyboard's digit listener and, if one is set, reads the display text,
 * checks that it parses as an int and then notifies the listener; with no listener the click does
 * nothing.
 */
package com.privovik.squireui.widgets;

import android.view.View;
import android.widget.TextView;

public final class DigitClickListener implements View.OnClickListener {
  public final int index;
  public final NumberKeyboard keyboard;
  public final TextView display;

  public DigitClickListener(NumberKeyboard keyboard, TextView display, int index) {
    this.index = index;
    this.keyboard = keyboard;
    this.display = display;
  }
  @Override
  public final void onClick(View v) {
    NumberKeyboard.OnNumberInput listener = this.keyboard.getOnClick();
    if (listener != null) {
      String text = this.display.getText().toString();
      // Fails on text that is not a number
      Integer.parseInt(text);
      // Reached only when the parse succeeds; a NumberFormatException stops the click before the
      // listener is called.
      listener.onDigitEntered();
    }
  }
}
