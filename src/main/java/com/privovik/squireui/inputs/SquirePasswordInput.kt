package com.privovik.squireui.inputs

import android.content.Context
import android.util.AttributeSet

/**
 * Behaves exactly as SquireTextInput. Only the default style attribute differs.
 */
class SquirePasswordInput
@JvmOverloads
constructor (
		context: Context,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = 2130969979,
) : SquireTextInput(context, attrs, defStyleAttr)
