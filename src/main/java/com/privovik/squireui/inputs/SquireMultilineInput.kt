/*
 * Multiline text field with a remaining-character counter. A LengthFilter caps input at max
 * characters (attribute default 100). The counter is updated on every edit and only appears once
 * the remaining count falls to the warn fraction of max (default 0.20). Setting a finite max line
 * count turns on the edit text's own vertical scrolling, and Int.MAX_VALUE turns it off again.
 * Disabling fades the whole layout.
 */
package com.privovik.squireui.inputs

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Scroller
import androidx.core.content.withStyledAttributes
import androidx.core.widget.addTextChangedListener
import com.privovik.common.utils.showKeyboard
import com.privovik.resources.Text
import com.privovik.squireui.R
import com.privovik.squireui.databinding.InputSquireMultilineBinding
import com.privovik.squireui.utils.updateText
import kotlin.math.roundToInt

class SquireMultilineInput
@JvmOverloads
constructor (
		context: Context,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = R.attr.squireMultilineInputStyle,
) : SquireInput<String>(context, attrs, defStyleAttr) {
	
	private val binding = InputSquireMultilineBinding.inflate(LayoutInflater.from(context), inputContainer, true)
	private val input = binding.input

	init {
		context.withStyledAttributes(attrs, R.styleable.SquireMultilineInput, defStyleAttr) {
			val max = getInteger(5, 100)
			val warn = getFloat(6, 0.20f)
			input.id = id + R.id.squire_field_edittext
			
			input.setTextColor(getColorStateList(0))
			input.setHintTextColor(textHintColor)
			input.filters = arrayOf(InputFilter.LengthFilter(max))
			// Example: max 100 and warn 0.2 give warnAt 20, so the counter appears after 80
			// characters are typed.
			val warnAt = (max * warn).roundToInt()
			input.addTextChangedListener(
					afterTextChanged = { editable ->
						updateCounter(editable, max, warnAt)
						lastValueChangeTime = System.currentTimeMillis()
					}
			)
			// Sets the counter's starting visibility before any edit happens.
			updateCounter(input.text, max, warnAt)

			binding.counter.setTextColor(textHintColor)
			// Overwrites the counter text with max. Visibility from the earlier call stays as it
			// was.
			binding.counter.text = max.toString()

			if (hasValue(3)) {
				setMaxLines(getInteger(3, 3))
			}
			if (hasValue(4)) {
				input.setMinLines(getInteger(4, 0))
			}
		}
	}

	override fun requestInputFocus() {
		super.requestInputFocus()
		context.showKeyboard(focusableView)
	}

	// Adds another listener alongside the counter listener instead of replacing it.
	fun addOnTextChangedListener(listener: (Editable?) -> Unit) {
		binding.input.addTextChangedListener(afterTextChanged = listener)
	}

	// Example: max 100 with 85 characters leaves 15, which is at most warn 20, so the counter
	// becomes visible.
	fun updateCounter(editable: Editable?, max: Int, warn: Int) {
		// the counter only shows once the remaining characters drop to the warn level
		val remaining = max - (editable?.length ?: 0)
		binding.counter.apply {
			updateText(remaining.toString())
			visibility = if (remaining > warn) INVISIBLE else VISIBLE
		}
	}

	override val focusableView: View get() = binding.input
	
	override fun setEnabled (enabled: Boolean) {
		super.setEnabled(enabled)
		// Disabled state shows the layout at 70% opacity.
		binding.root.alpha = if (enabled) 1f else .7f
		binding.input.isEnabled = enabled
	}
	
	override fun setHint (hint: Text?) {
		binding.input.hint = hint?.invoke(context)
	}
	
	fun setMaxLines (maxLines: Int) {
		val input = this.input
		// Does nothing when the value is unchanged, so repeated calls don't reinstall the scroller
		// or listeners.
		if (input.maxLines != maxLines) {
			input.maxLines = maxLines
			if (maxLines != Int.MAX_VALUE) {
				input.setScroller(Scroller(input.context))
				input.isVerticalScrollBarEnabled = true
				input.movementMethod = ScrollingMovementMethod()
				input.setOnTouchListener { view, _ ->
					// keep scrolling parents from taking over the text's own scrolling
					view.parent.requestDisallowInterceptTouchEvent(true)
					// Returning false lets the edit text still handle the touch itself.
					false
				}
			}
			else {
				// Int.MAX_VALUE means unlimited lines, so the scrolling setup is removed.
				input.setScroller(null)
				input.isVerticalScrollBarEnabled = false
				input.movementMethod = null
				input.setOnTouchListener(null)
			}
		}
	}

	// Never null. An empty field gives an empty string.
	override val inputValue: String get() = input.text.toString()
	
	override fun setInputValueInternal (value: String?) {
		binding.input.setText(value)
	}
}
