/*
 * Email field that adds nothing to SquireTextInput except its own default style attribute,
 * squireEmailInputStyle, so themes can style it separately.
 */
package com.privovik.squireui.inputs

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import com.privovik.squireui.R

class SquireEmailInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = R.attr.squireEmailInputStyle
) : SquireTextInput(context, attrs, defStyleAttr)
