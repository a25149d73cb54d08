/*
 * Shows a checkable tip card that switches between a header (a title or a percentage) and an
 * editable money field with a currency label and a confirm button. Changing `state` triggers
 * `updateVisibility`, which shows or hides the input, the header and the keyboard. `setAmount`
 * must supply a currency first; until then `getInputValue` returns null, so confirming passes null
 * and the header shows the title. Amounts are shown in the field through `centsFormat`. Text typed
 * by the user is read back with `parseMoney` and sent to `onConfirmed` from the keyboard's Done
 * action or the confirm button. Window insets report whether the keyboard is open, and the card
 * drops focus when it closes.
 */
package com.privovik.squire.screens.booking_flow_v3.cart.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.annotation.StyleRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.privovik.common.Money
import com.privovik.common.centsToDecimal
import com.privovik.common.insets.requestApplyInsetsWhenAttached
import com.privovik.common.parseMoney
import com.privovik.common.utils.hideSoftKeyboard
import com.privovik.common.utils.showSoftKeyboard
import com.privovik.squire.R
import com.privovik.squire.databinding.ItemBookingCartTipCustomBinding
import com.privovik.squireui.utils.MoneyInputFilter
import com.privovik.squireui.utils.colorControlHighlight
import com.privovik.squireui.utils.setTextValue
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.ShapeAppearanceModel
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class CartCustomTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 2132017465,
) : MaterialCardView(context, attrs, defStyleAttr) {

    private val binding: ItemBookingCartTipCustomBinding
    /**
     * Formats amounts like a currency but with an empty symbol, no grouping and zero to two
     * fraction digits, so the field holds only the number.
     */
    private val centsFormat: DecimalFormat

    /**
     * Set only by `setAmount`.
     */
    private var currency: Currency? = null

    /**
     * Holds the last amount passed to `setAmount`; `reset` clears it, and typing never changes it.
     */
    var initialAmount: Money? = null
        private set

    sealed class State {
        data object Idle : State()
        data object Focused : State()
    }

    /**
     * The setter ignores a repeated value, so `updateVisibility` and its keyboard calls run only
     * on a real change.
     */
    private var state: State = State.Idle
        set(value) {
            if (field == value) return
            field = value
            updateVisibility()
        }

    var onClick: () -> Unit = {}
    var onFocusChanged: (Boolean) -> Unit = {}
    /**
     * Receives the parsed input, or null when no currency has been set.
     */
    var onConfirmed: (money: Money?) -> Unit = {}

    init {
        binding = ItemBookingCartTipCustomBinding.inflate(LayoutInflater.from(context), this)
        this.centsFormat = (NumberFormat.getCurrencyInstance() as DecimalFormat).apply {
            this.isGroupingUsed = false
            this.minimumFractionDigits = 0
            this.maximumFractionDigits = 2
            val symbols = DecimalFormatSymbols(Locale.getDefault())
            // Blanking the symbol leaves only the number; `setFormattedCents` trims any spacing
            // the pattern still adds.
            symbols.currencySymbol = ""
            this.decimalFormatSymbols = symbols
        }

        context.obtainStyledAttributes(
            attrs,
            R.styleable.CartCustomTipView,
            defStyleAttr,
            defStyleRes
        ).apply {
            // Values are read by position in the `CartCustomTipView` styleable array; index 3
            // colors every text view and the pill values style the confirm button.
            val cardBackgroundColor = getColorStateList(0)
            val pillBackgroundColor = getColorStateList(1)
            val pillIconTint = getColorStateList(2)
            val confirmTextColor = getColorStateList(3)
            setCardBackgroundColor(cardBackgroundColor)
            binding.title.setTextColor(confirmTextColor)

            binding.percentage.setTextColor(confirmTextColor)
            binding.input.setTextColor(confirmTextColor)
            binding.currency.setTextColor(confirmTextColor)
            binding.confirm.backgroundTintList = pillBackgroundColor
            binding.confirm.iconTint = pillIconTint
        }.recycle()

        checkedIcon = null
        cardElevation = 0f
        shapeAppearanceModel = ShapeAppearanceModel.builder(context, R.style.ShapeAppearance_Booking_Card, 0).build()
        setCardForegroundColor(null)
        rippleColor = context.colorControlHighlight

        isCheckable = true
        setOnClickListener {
            onClick()
        }

        // Done confirms and consumes the action; other actions fall through to default handling.
        binding.input.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                notifyConfirmed()
                true
            } else {
                false
            }
        }

        // Gaining focus moves to Focused, which shows the input and keyboard; losing focus reports
        // false and returns to Idle, which hides them.
        binding.input.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                state = State.Focused
                showKeyboard()
            } else {
                onFocusChanged(false)
                state = State.Idle
            }
        }

        binding.confirm.setOnClickListener {
            notifyConfirmed()
        }

        binding.input.filters = arrayOf(MoneyInputFilter())
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The confirm button shows only while Focused with non-empty text, so typing the first
            // character shows it and clearing the field hides it.
            override fun afterTextChanged(s: Editable?) {
                binding.confirm.visibility =
                    if (state == State.Focused && s != null && s.isNotEmpty())
                        View.VISIBLE
                    else
                        View.GONE
            }
        })

        // Lays out the initial Idle state explicitly, because the state setter skips a value equal
        // to the current one.
        updateVisibility()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A nonzero bottom IME inset means the keyboard is open. Only while Focused, a closed
        // keyboard clears focus, which also drops the input's focus and so moves the state to Idle
        // through its focus listener. The insets are returned unchanged.
        requestApplyInsetsWhenAttached { view, padding, windowInsets ->
            val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
            val isImeVisible = imeInsets.bottom != 0
            if (state == State.Focused) {
                // Drop the focus once the keyboard has been dismissed.
                if (!isImeVisible) {
                    clearFocus()
                }
                onFocusChanged(isImeVisible)
            }
            windowInsets
        }
    }

    override fun onDetachedFromWindow() {
        // Removes the insets listener so a detached card stops reacting to keyboard changes.
        ViewCompat.setOnApplyWindowInsetsListener(this, null)
        super.onDetachedFromWindow()
    }

    private fun notifyConfirmed() {
        onConfirmed(getInputValue())
    }

    fun focus() {
        state = State.Focused
        showKeyboard()
    }

    fun hideKeyboard() {
        binding.input.context.hideSoftKeyboard(binding.input)
    }

    /**
     * `updateHeaderVisibility` is called explicitly because setting Idle does nothing when the
     * state is already Idle.
     */
    fun reset() {
        initialAmount = null
        hideKeyboard()
        setFormattedCents(cents = null)
        state = State.Idle
        updateHeaderVisibility()
    }

    /**
     * The currency is stored before the text is set so the header check can parse it. While
     * Focused, the header stays hidden and only the text changes.
     */
    fun setAmount(money: Money?, currency: Currency) {
        initialAmount = money
        this.currency = currency
        // The symbol is taken from a zero amount in the given currency.
        binding.currency.setTextValue(Money(currency, 0L).symbol)
        setFormattedCents(cents = money?.cents)
        if (state == State.Idle) {
            updateHeaderVisibility()
        }
    }

    /**
     * Updates only the label; `updateHeaderVisibility` decides whether it is visible.
     */
    var percent: String = ""
        set(value) {
            field = value
            binding.percentage.setTextValue(value)
        }

    private fun setFormattedCents(cents: Long?) {
        // Null cents empties the field.
        binding.input.setText(cents?.let { centsFormat.format(centsToDecimal(it)).trim() } ?: "")
    }

    private fun getInputValue(): Money? {
        val currency = currency ?: return null
        val moneyString = binding.input.text?.toString() ?: return null
        return parseMoney(moneyString, currency)
    }

    fun showKeyboard() {
        binding.input.apply {
            requestFocus()
            // Puts the cursor at the end so typing appends to an existing amount.
            setSelection(text?.length ?: 0)
            context.showSoftKeyboard(this)
        }
    }

    /**
     * Idle hides the input, confirm button and currency and restores the header, but does not
     * uncheck the card. Focused marks the card activated and checked and hides the title while
     * keeping its space.
     */
    fun updateVisibility() {
        if (state == State.Idle) {
            isActivated = false
            hideKeyboard()
            updateHeaderVisibility()
            binding.input.visibility = View.GONE
            binding.confirm.visibility = View.GONE
            binding.currency.visibility = View.GONE
        } else if (state == State.Focused) {
            isActivated = true
            isChecked = true
            binding.title.visibility = View.INVISIBLE
            binding.percentage.visibility = View.GONE
            binding.input.visibility = View.VISIBLE
            // Follows the same rule as the text watcher, so a prefilled amount shows the button at
            // once.
            binding.confirm.visibility = if (binding.input.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.currency.visibility = View.VISIBLE
            showKeyboard()
        }
    }

    fun updateHeaderVisibility() {
        // Exactly one of the title and the percentage ends up visible: the title when the input
        // does not parse to money, otherwise the percentage.
        binding.title.visibility = if (getInputValue() == null) View.VISIBLE else View.GONE
        binding.percentage.visibility = if (binding.title.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }
}
