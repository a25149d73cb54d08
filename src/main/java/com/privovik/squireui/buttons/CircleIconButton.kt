package com.privovik.squireui.buttons

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * A round icon button (such as "my location" on the map) that takes clicks only while
 * [State.Idle].
 */
open class CircleIconButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.floatingActionButtonStyle
) : FloatingActionButton(context, attrs, defStyleAttr) {

    enum class State { Idle, Processing }

    var state: State = State.Idle
        @JvmName("applyState") set(value) {
            field = value
            isEnabled = value == State.Idle
        }

    fun setState(state: State) {
        this.state = state
    }
}
