/*
 * Shows a money amount as plain number text in an edit text beside a currency symbol label, and
 * converts between that text and Money. Setting a value stores its currency first, which updates
 * the label, and then writes the cents through a formatter that has no grouping, at most two
 * decimals and an empty currency symbol. Reading parses the text with the current currency. Styled
 * attributes set the end icon, hint, IME action and colours, and each edit records
 * lastValueChangeTime.
 */
package com.privovik.squireui.inputs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.graphics.Typeface
import androidx.core.content.withStyledAttributes
import androidx.core.widget.addTextChangedListener
import com.privovik.common.Money
import com.privovik.common.centsToDecimal
import com.privovik.common.currencySymbol
import com.privovik.common.parseMoney
import com.privovik.common.utils.showKeyboard
import com.privovik.resources.Text
import com.privovik.squireui.R
import com.privovik.squireui.databinding.InputSquireMoneyBinding
import com.privovik.squireui.utils.MoneyInputFilter
import com.privovik.squireui.utils.fixHeightChangeOnInput
import com.google.android.material.textfield.TextInputEditText
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class SquireMoneyInput
@JvmOverloads
constructor(
		context: Context,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = R.attr.squireMoneyInputStyle,
) : SquireInput<Money>(context, attrs, defStyleAttr) {
	private val binding = InputSquireMoneyBinding.inflate(LayoutInflater.from(context), inputContainer, true)

	// Setting null clears the label text, and inputValue then returns null.
	var currency: Currency? = null
			set (v) {
				field = v
				binding.currencyLabel.text = v?.let { currencySymbol(it) }
			}
	// With these settings, 1234.50 formats as "1234.5" and 1234 as "1234". The pattern still has
	// room for the empty symbol, so setFormattedCents trims the result.
	private val formatter = (NumberFormat.getCurrencyInstance() as DecimalFormat).also {
		it.isGroupingUsed = false
		it.minimumFractionDigits = 0
		it.maximumFractionDigits = 2
		// remove currency from format, we add that later
		val symbols = DecimalFormatSymbols(Locale.getDefault())
		symbols.currencySymbol = ""
		it.decimalFormatSymbols = symbols
	}
	val input: TextInputEditText = binding.inputView

	init {
		context.withStyledAttributes(attrs, R.styleable.SquireMoneyInput, defStyleAttr) {
			val layout = binding.inputLayout
			layout.setEndIconMode(getInt(5, 0))
			layout.setEndIconDrawable(getDrawable(4))
			layout.fixHeightChangeOnInput()
			// Adds this view's id to a fixed resource id, so the edit text's id differs from the
			// container's.
			input.id = id + R.id.squire_field_edittext
			input.hint = getString(2) ?: ""
			input.imeOptions = getInt(3, EditorInfo.IME_ACTION_DONE)
			input.addTextChangedListener(
					afterTextChanged = { lastValueChangeTime = System.currentTimeMillis() }
			)
			input.setTextColor(getColorStateList(0))
			input.setHintTextColor(textHintColor)
			input.typeface = Typeface.DEFAULT
			binding.currencyLabel.setTextColor(input.textColors)
		}
		// Assigned after the styled block and replaces any filters already on the edit text.
		input.filters = arrayOf(MoneyInputFilter())
	}

	private fun setFormattedCents (cents: Long) {
		binding.inputView.setText(formatter.format(centsToDecimal(cents)).trim())
	}

	override fun requestInputFocus() {
		super.requestInputFocus()
		context.showKeyboard(focusableView)
	}

	override fun setHint(hint: Text?) {
		binding.inputView.hint = hint?.invoke(context)
	}

	override val focusableView: TextInputEditText get() = binding.inputView

	// Returns null when no currency is set. Text that parseMoney rejects gives zero cents in the
	// current currency, not null.
	override val inputValue: Money? get() =
			currency?.let { c -> input.text?.toString()?.let { v -> parseMoney(v, c) ?: Money(cents = 0, currency = c) } }
	
	override fun setInputValueInternal (value: Money?) {
		// A null value leaves currency as it is. If a non-blank hint exists, the text is cleared
		// so the hint shows; otherwise "0" is written.
		if (value == null) {
			val hint = binding.inputView.hint
			if (hint != null && hint.isNotBlank()) {
				binding.inputView.setText(null)
			}
			else setFormattedCents(0)
		}
		else {
			// Comes before the formatting so the label matches the amount shown.
			currency = value.currency
			setFormattedCents(value.cents)
		}
	}
}
