/*
 * Material button that dims to half opacity while pressed and returns to full opacity on release
 * or cancel.
 */
package com.privovik.squireui.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import com.google.android.material.button.MaterialButton

class MaterialFeedbackButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialButton(context, attrs, defStyleAttr) {

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> alpha = 0.5f
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> alpha = 1.0f
        }
        // Alpha is only changed here; delegating keeps the button's normal click handling.
        return super.onTouchEvent(event)
    }
}
