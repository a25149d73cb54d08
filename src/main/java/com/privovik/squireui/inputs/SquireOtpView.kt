/*
 * OtpView that catches IndexOutOfBoundsException from both setSelection overloads and logs it
 * instead of throwing. When that happens the selection is left as the superclass left it.
 */
package com.privovik.squireui.inputs

import android.content.Context
import android.util.AttributeSet
import com.mukesh.OtpView
import logging.BookingLogger

class SquireOtpView : OtpView {

	constructor(context: Context) : super(context)

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
			context,
			attrs,
			defStyleAttr
	)

	override fun setSelection(index: Int) {
		try {
			super.setSelection(index)
		} catch (e: IndexOutOfBoundsException) {
			BookingLogger.logError("crash in selection handled", e)
		}
	}

	override fun setSelection(start: Int, stop: Int) {
		try {
			super.setSelection(start, stop)
		} catch (e: IndexOutOfBoundsException) {
			BookingLogger.logError("crash in selection handled", e)
		}
	}
}
