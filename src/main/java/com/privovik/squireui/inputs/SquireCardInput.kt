/*
 * Builds a one-row card entry from three plain EditTexts inside SquireInput's inputContainer and
 * turns their text into Stripe CardParams. inputValue is recomputed from the text on every read,
 * so the validity listener always sees the current fields. setCardDetails fills the fields the
 * other way, writing the expiry as MM/YY.
 */
package com.privovik.squireui.inputs

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged
import com.stripe.android.model.CardParams

/**
 * Card input: number, expiry (MM/YY) and CVC fields in one row. [inputValue] is the entered card
 * once every field holds a plausible value, else null.
 */
class SquireCardInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SquireInput<CardParams>(context, attrs) {

    private val numberField = field(InputType.TYPE_CLASS_NUMBER, 3f, "1234 5678 9012 3456")
    private val expiryField = field(InputType.TYPE_CLASS_DATETIME, 1.5f, "MM/YY")
    private val cvcField = field(InputType.TYPE_CLASS_NUMBER, 1f, "CVC")
    private var postalCode: String? = null

    init {
        inputContainer.addView(LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(numberField); addView(expiryField); addView(cvcField)
        })
    }

    /**
     * Width 0 with a weight shares the row 3 : 1.5 : 1, so the number field gets 3 of 5.5 parts,
     * about 55%.
     */
    private fun field(type: Int, weight: Float, hint: String) = EditText(context).apply {
        inputType = type
        this.hint = hint
        layoutParams = LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, weight)
    }

    override val focusableView: View get() = numberField

    override val inputValue: CardParams?
        get() {
            val number = numberField.text.filter { it.isDigit() }.toString()
            // Keeps only the parts between slashes that parse as integers. "07/27" gives [7, 27],
            // while "0727" gives one part and fails the size check.
            val expiry = expiryField.text.split('/').mapNotNull { it.trim().toIntOrNull() }
            val cvc = cvcField.text.toString()
            // Rejects fewer than 12 digits, a month outside 1..12, or a CVC that is not 3 or 4
            // characters; the year is not range-checked.
            if (number.length < 12 || expiry.size != 2 || expiry[0] !in 1..12 || cvc.length !in 3..4) return null
            // A year below 100 gets 2000 added, so 27 becomes 2027, while 2031 passes unchanged.
            return CardParams(number, expiry[0], if (expiry[1] < 100) 2000 + expiry[1] else expiry[1], cvc)
        }

    fun setCardDetails(expMonth: Int, expYear: Int, number: String, cvc: String, postalCode: String?) {
        numberField.setText(number)
        // Only the year's last two digits are shown. Month 3 and year 2027 become "03/27", which
        // inputValue reads back as 2027.
        expiryField.setText("%02d/%02d".format(expMonth, expYear % 100))
        cvcField.setText(cvc)
        this.postalCode = postalCode
    }

    fun setOnInputFocusChanged(listener: (Boolean) -> Unit) {
        // Any field gaining or losing focus reports whether the row as a whole still holds focus.
        val focus = OnFocusChangeListener { _, _ -> listener(numberField.hasFocus() || expiryField.hasFocus() || cvcField.hasFocus()) }
        numberField.onFocusChangeListener = focus
        expiryField.onFocusChangeListener = focus
        cvcField.onFocusChangeListener = focus
    }

    /** [listener] runs after each edit with whether [inputValue] is complete (it is null while incomplete). */
    fun setCardValidListener(listener: (Boolean) -> Unit) {
        listOf(numberField, expiryField, cvcField).forEach { it.doAfterTextChanged { listener(inputValue != null) } }
    }
}
