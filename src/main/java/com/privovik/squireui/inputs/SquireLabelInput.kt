/*
 * Input whose whole view is the focus target and which shows its value in a label inside
 * inputContainer, with an optional tinted trailing icon read from styled attributes. Because
 * focusableView is the view itself, the base focus listener reacts to this view's own focus. Each
 * switch into the Focused state also performs a click on it.
 */
package com.privovik.squireui.inputs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.privovik.resources.Text
import com.privovik.squireui.R
import com.privovik.squireui.databinding.InputSquireLabelBinding

abstract class SquireLabelInput<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.squireLabelInputStyle
) : SquireInput<T>(context, attrs, defStyleAttr) {

    val binding =
        InputSquireLabelBinding.inflate(LayoutInflater.from(context), inputContainer, true)

    override val focusableView: View?
        get() = this

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.SquireLabelInput,
            defStyleAttr,
            0
        ).let { typedArray ->
            binding.inputLabel.setTextColor(typedArray.getColorStateList(0))

            val drawable =
                typedArray.getDrawable(5)
            val tintColor =
                typedArray.getColor(6, Color.BLACK)
            // The tint applies only to the styled icon; setIcon does not apply it.
            drawable?.setTint(tintColor)

            binding.inputLabel.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                drawable,
                null
            )

            typedArray.recycle()
        }

        // Needed for this view to take focus itself, since it is its own focusableView.
        isFocusable = true
        isFocusableInTouchMode = true
    }

    final override fun showFocusedState() {
        super.showFocusedState()
        performClick()
    }

    override fun setHint(hintText: Text?) {
        binding.inputLabel.hint = hintText?.toString(context)
    }

    fun setIcon(icon: Drawable?) {
        binding.inputLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
    }
}
