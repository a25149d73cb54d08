/*
 * Lays out a three-column numeric keypad from the keypad layout and attaches a click listener to
 * each key when it is built. Each digit key gets a DigitClickListener holding this keyboard, the
 * key's view and its digit, and the back key gets a ClickDispatcher instead. onClick holds the
 * OnNumberInput callback, and setEnabled swaps in an EnabledTouchListener for the new state.
 */
package com.privovik.squireui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.GridLayout
import android.widget.TextView
import com.privovik.squireui.R

class NumberKeyboard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : GridLayout(context, attrs, defStyleAttr, defStyleRes) {

    var onClick: OnNumberInput? = null

    init {
        // With HORIZONTAL orientation and three columns, the inflated keys fill rows from left to
        // right, three per row, in layout order.
        columnCount = 3
        orientation = HORIZONTAL
        // Inflation has to come first, because the lookups below need every numpad id and back to
        // exist in the keypad layout.
        inflate(context, R.layout.keypad, this)

        findViewById<TextView>(R.id.numpad_two).run {
            setOnClickListener(DigitClickListener(this@NumberKeyboard, this, 2))
        }
        findViewById<TextView>(R.id.numpad_three).run {
            setOnClickListener(DigitClickListener(this@NumberKeyboard, this, 3))
        }
        findViewById<TextView>(R.id.numpad_four).run {
            setOnClickListener(DigitClickListener(this@NumberKeyboard, this, 4))

        }
        findViewById<TextView>(R.id.numpad_five).run {
            setOnClickListener(DigitClickListener(this@NumberKeyboard, this, 5))
        }
        findViewById<TextView>(R.id.numpad_six).run {
            setOnClickListener(DigitClickListener(this@NumberKeyboard, this, 6))
        }
        findViewById<TextView>(R.id.numpad_seven).run {
            setOnClickListener(DigitClickListener(this@NumberKeyboard, this, 7))
        }
        findViewById<TextView>(R.id.numpad_eight).run {
            setOnClickListener(
                DigitClickListener(
                    this@NumberKeyboard, this, 8
                )
            )
        }
        findViewById<TextView>(R.id.numpad_nine).run {
            setOnClickListener(
                DigitClickListener(
                    this@NumberKeyboard, this, 9
                )
            )
        }
        findViewById<TextView>(R.id.numpad_zero).run {
            setOnClickListener(
                DigitClickListener(
                    this@NumberKeyboard, this, 0
                )
            )
        }
        findViewById<TextView>(R.id.numpad_one).run {
            setOnClickListener(
                DigitClickListener(
                    this@NumberKeyboard, this, 1
                )
            )
        }
        findViewById<TextView>(R.id.back).run {
            setOnClickListener(ClickDispatcher(this@NumberKeyboard, 4))
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Each call installs a new EnabledTouchListener built with the new state, which replaces
        // the previous touch listener.
        setOnTouchListener(EnabledTouchListener(enabled))
    }


    /**
     * Its two methods take no arguments, so the entered digit does not pass through this
     * interface.
     */
    interface OnNumberInput {
        fun onDigitEntered()
        fun onBackspace()
    }

}
