/*
 * String input shown through the base class's label view, reading its text as the value and
 * writing a set value straight back into it.
 */
package com.privovik.squireui.inputs

import android.content.Context
import android.util.AttributeSet
import com.privovik.squireui.R

class SquireStringLabelInput @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.squireStringLabelInputStyle
) : SquireLabelInput<String>(context, attrs, defStyleAttr) {

    override val inputValue: String?
        get() = binding.inputLabel.text?.toString()

    override fun setInputValueInternal(value: String?) {
        binding.inputLabel.setText(value)
    }
}
