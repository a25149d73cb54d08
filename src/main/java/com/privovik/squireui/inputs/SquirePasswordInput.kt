/*
 * Password field that is a plain SquireTextInput with its own default style attribute.
 */
package com.privovik.squireui.inputs

import android.content.Context
import android.util.AttributeSet
import com.privovik.squireui.R

class SquirePasswordInput
@JvmOverloads
constructor (
		context: Context,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = R.attr.squirePasswordInputStyle,
) : SquireTextInput(context, attrs, defStyleAttr)
