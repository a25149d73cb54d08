package com.privovik.squireui.buttons

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/**
 * An outlined, checkable button that takes clicks only while [State.Idle]; while processing or
 * disabled it is greyed out.
 */
open class OutlineButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonOutlinedStyle
) : MaterialButton(context, attrs, defStyleAttr) {

    enum class State { Idle, Processing, Disabled }

    init {
        isCheckable = true
    }

    var state: State = State.Idle
        @JvmName("applyState") set(value) {
            field = value
            isEnabled = value == State.Idle
        }

    fun setState(state: State) {
        this.state = state
    }

    fun setIconDrawable(drawable: Drawable?) {
        icon = drawable
    }
}
