package com.privovik.squireui.buttons

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.privovik.squireui.R

/**
 * A square floating button that shows the icon of its [iconType]; hosts float it [dpOffset] dp
 * below its place and keep a [pendingAction] to run or drop later.
 */
open class SquareButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    enum class IconType(val icon: Int) { Close(R.drawable.ic_close), Confirm(R.drawable.ic_check_mark) }

    var iconType: IconType = IconType.Confirm
        set(value) {
            field = value
            setImageResource(value.icon)
        }

    init {
        setImageResource(iconType.icon)
        // The icon sits on a solid square with room around it, so the button is a finger's size.
        setBackgroundResource(R.drawable.bg_square_button)
        resources.getDimensionPixelSize(R.dimen.padding_medium).let { setPadding(it, it, it, it) }
    }

    val dpOffset: Float = 10f

    var pendingAction: Runnable? = null
}
