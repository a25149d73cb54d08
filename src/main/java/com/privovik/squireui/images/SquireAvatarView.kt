package com.privovik.squireui.images

import android.content.Context
import android.util.AttributeSet
import com.privovik.squireui.widgets.AvatarWidget

/**
 * An [AvatarWidget] driven by one [State]: the initials show until the photo (if any) is loaded
 * over them.
 */
class SquireAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AvatarWidget(context, attrs, defStyleAttr) {

    var state: State = State.Idle
        set(value) {
            field = value
            when (value) {
                State.Idle -> {
                    setInitials(null)
                    setAvatar(null)
                }
                is State.Load -> {
                    setInitials(value.script)
                    setAvatar(value.source)
                }
            }
        }

    sealed class State {
        /** Nothing to show yet. */
        object Idle : State()

        /** [script] (the initials) shown under the photo at [source]. */
        data class Load(val script: String, val source: String?) : State()
    }
}
