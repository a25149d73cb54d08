/*
 * Phone number field made of a country picker, a country code label and an EditText, with an
 * optional accept button and an error line beneath. Picking a country in countrySelector sets the
 * code label and flag, creates or retargets a single InternationalPhoneTextWatcher on the
 * EditText, notifies the registered full-phone listeners and closes the picker.
 * toggleCountrySelector and hideCountrySelector open and close the picker while swapping
 * backgrounds, rotating the expand arrow and setting isSelected. Error or success state is kept in
 * hasError and combined with focus in setBgResource to choose backgrounds. suppressTextListener,
 * set around setTextNoListener, keeps the full-phone listeners quiet during edits made in code.
 */
package com.privovik.squireui.inputs

import android.animation.AnimatorInflater
import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.fullstory.FS
import com.privovik.squireui.R
import com.privovik.squireui.utils.resolveAttrColor
import com.privovik.squireui.widgets.CountryItem
import com.privovik.squireui.widgets.SelectCountryWidget
import com.google.android.material.textview.MaterialTextView
import kotlin.math.min

class PhoneInput @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle) {
    val inputLayout: ViewGroup
    val error: MaterialTextView
    val countryCodeView: MaterialTextView
    val editText: EditText
    val acceptButton: AppCompatImageView
    val countrySelector: SelectCountryWidget
    val countryIcon: ImageView
    val countryExpandMoreIcon: ImageView
    /**
     * Created on the first country selection and reused afterwards, so the EditText gets only one
     * formatting watcher.
     */
    private var phoneTextWatcher: InternationalPhoneTextWatcher? = null
    /**
     * Set by setError and cleared by setSuccess; setBgResource reads it to choose between the
     * error and normal backgrounds.
     */
    private var hasError = false
    var showAcceptButton: Boolean
        get() = acceptButton.visibility == VISIBLE
        set(value) {
            acceptButton.visibility = if (value) VISIBLE else GONE
        }
    var countryCode
        get() = countryCodeView.text.toString()
        /**
         * Adds a leading '+' when missing, so "44" shows as "+44" and "+44" stays as it is; only
         * the country selection handler writes it.
         */
        private set(value) {
            val text = if (!value.startsWith("+")) {
                "+$value"
            } else {
                value
            }
            countryCodeView.setText(text)
        }

    // Keeps only digits and the '+' sign
    val fullPhoneCleaned get() = fullPhone.replace("[^\\d+]".toRegex(), "")
    /**
     * Code label text followed by the raw field text, spaces and dashes included: "+44" and "7911
     * 123-456" give "+447911 123-456", which fullPhoneCleaned turns into "+447911123456".
     */
    private val fullPhone get() = "" + countryCodeView.text + editText.text

    var text: String?
        get() = editText.text.toString()
        set(value) = editText.setText(value)

    /**
     * Declared above init so it is initialized before init registers the selection handler that
     * iterates it.
     */
    private val textChangeListeners = mutableListOf<(String) -> Unit>()

    init {
        inflate(context, R.layout.view_phone_input, this)
        inputLayout = findViewById<ViewGroup>(R.id.phone_input_layout)!!
        error = findViewById<MaterialTextView>(R.id.phone_input_error)!!
        countryCodeView = findViewById<MaterialTextView>(R.id.phone_input_country_code)!!
        editText = findViewById<EditText>(R.id.phone_input_edit_text)!!
        acceptButton = findViewById<AppCompatImageView>(R.id.phone_input_accept)!!
        // Needs acceptButton bound on the line above, because the setter writes its visibility.
        showAcceptButton = false
        countrySelector = findViewById<SelectCountryWidget>(R.id.phone_input_country_selector)!!
        countryIcon = findViewById<ImageView>(R.id.phone_input_country_icon)!!
        countrySelector.setSelectedListener(object : SelectCountryWidget.OnItemSelected {
            override fun onItemSelected(item: CountryItem) {
                countryCode = item.phoneCode
                val countryCallCode = item.phoneCode
                // When a watcher exists, also returns it non-null and the elvis branch is skipped,
                // so only the first selection builds and attaches one; toInt throws if phoneCode
                // is not plain digits.
                phoneTextWatcher
                    ?.also {
                        it.setCountry(countryCallCode.toInt(), item.countryIsoCode)
                    } ?: InternationalPhoneTextWatcher(
                    context,
                    item.countryIsoCode,
                    countryCallCode.toInt()
                ).also {
                    phoneTextWatcher = it
                    editText.addTextChangedListener(it)
                }

                FS.Resources_setImageResource(countryIcon, item.flag)

                // These listeners get countryCode plus the raw field text, while edits deliver
                // fullPhoneCleaned through the watchers added in addFullPhoneListener.
                textChangeListeners.forEach {
                    if (!suppressTextListener) {
                        it(countryCode + editText.text)
                    }
                }

                if (countrySelector.visibility == VISIBLE) {
                    hideCountrySelector()
                }
            }
        })
        // 284dp converted to pixels for the current screen density, for example 568 px at a
        // density of 2.0.
        val maxCountrySelectorHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            284f,
            resources.displayMetrics
        ).toInt()
        countrySelector.setMaxHeight(maxCountrySelectorHeight)
        countryIcon.setOnClickListener(PhoneInputClickListener(this, 0))
        countryExpandMoreIcon = findViewById<ImageView>(R.id.phone_input_country_expand)!!
        countryExpandMoreIcon.setOnClickListener(PhoneInputClickListener(this, 1))
        orientation = VERTICAL
        val array = context.theme.obtainStyledAttributes(
            attributeSet,
            R.styleable.PhoneInput,
            defStyle,
            0
        )
        // The finally block recycles the TypedArray even if reading an attribute throws; the hint
        // falls back to an empty string and imeOptions to IME_ACTION_NEXT.
        try {
            editText.hint = array.getString(1) ?: ""
            editText.imeOptions = array.getInt(3, EditorInfo.IME_ACTION_NEXT)
        } finally {
            array.recycle()
        }
        // focusedChild is checked instead of the callback's flag, so the whole view counts as
        // focused while any child holds focus.
        editText.setOnFocusChangeListener { _, _ -> setBgResource(focusedChild != null) }
        stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.phone_input_accept_button_animator)
        outlineProvider = ViewOutlineProvider.BOUNDS
        // Called last, once the selection handler is registered, so any selection it reports goes
        // through that handler.
        countrySelector.detectCountry(null)
    }
    /**
     * While true, the full-phone watchers and the selection handler skip their listeners; the
     * formatting watcher still runs.
     */
    var suppressTextListener = false

    /**
     * Replaces the text without notifying full-phone listeners and keeps the cursor where it was,
     * clamped to the new length: a cursor at 10 with a 6-character phone lands at 6, and null
     * counts as length 0.
     */
    fun setTextNoListener(phone: String?) {
        suppressTextListener = true
        val selection = editText.selectionStart
        val newLenght: Int = phone?.length ?: 0
        text = phone
        editText.setSelection(min(selection, newLenght))
        suppressTextListener = false
    }

    internal fun hideCountrySelector() {
        // visibility becomes GONE only in the minimize callback, so the picker stays VISIBLE while
        // it animates closed and the visibility listener then receives false.
        countrySelector.minimize {
            countrySelector.visibility = GONE
            editText.requestFocus()
            countryVisibilityListener?.invoke(countrySelector.visibility == VISIBLE)
        }
        countryExpandMoreIcon.animate()
            .rotation(0f)
            .start()
        inputLayout.setBackgroundResource(0)
        acceptButton.setBackgroundResource(R.drawable.phone_input_accept_bg)
        isSelected = false
    }

    fun setInteractive(interactive: Boolean) {
        editText.isClickable = interactive
        editText.isFocusable = interactive
        editText.isFocusableInTouchMode = interactive
        countryCodeView.isClickable = interactive
        countryExpandMoreIcon.isClickable = interactive
        countryCodeView.isFocusable = interactive
        countryIcon.isClickable = interactive
        countryIcon.isFocusable = interactive
        countryExpandMoreIcon.isFocusable = interactive
        isClickable = interactive
        isFocusable = interactive
        isFocusableInTouchMode = interactive
    }

    /**
     * When opening, focus moves to the picker's search field and the visibility listener receives
     * true only after the height animation ends.
     */
    internal fun toggleCountrySelector() {
        if (countrySelector.visibility == VISIBLE) {
            hideCountrySelector()
        } else {
            editText.requestFocus()
            countrySelector.visibility = VISIBLE
            countrySelector.animateHeight({
                countrySelector.search.requestFocus()
                countryVisibilityListener?.invoke(countrySelector.visibility == VISIBLE)
            }, expand = true)
            acceptButton.setBackgroundResource(R.drawable.phone_input_accept_bg_open)
            inputLayout.setBackgroundResource(R.drawable.phone_input_bg_selector_open)
            countryExpandMoreIcon.animate()
                .rotation(-180f)
                .start()
            isSelected = true
        }
    }

    /**
     * Focused states set the outer background and clear inputLayout's unless the picker is open;
     * unfocused states set only inputLayout's, so the outer background keeps its last value.
     */
    private fun setBgResource(hasFocus: Boolean) {
        if (hasError) {
            if (hasFocus) {
                setBackgroundResource(R.drawable.phone_input_bg_error_focused)
                if (countrySelector.visibility == VISIBLE) {
                    inputLayout.setBackgroundResource(R.drawable.phone_input_bg_selector_open)
                } else {
                    inputLayout.setBackgroundResource(0)
                }
            } else {
                inputLayout.setBackgroundResource(R.drawable.phone_input_bg_error)
            }
        } else {
            if (hasFocus) {
                setBackgroundResource(R.drawable.phone_input_bg_focused)
                if (countrySelector.visibility == VISIBLE) {
                    inputLayout.setBackgroundResource(R.drawable.phone_input_bg_selector_open)
                } else {
                    inputLayout.setBackgroundResource(0)
                }
            } else {
                inputLayout.setBackgroundResource(R.drawable.phone_input_bg)
            }
        }
    }

    /**
     * Receives true after the picker finishes opening and false after it finishes closing.
     */
    var countryVisibilityListener: ((Boolean) -> Unit)? = null

    /**
     * A null message clears hasError and the text but still applies the error text color.
     */
    fun setError(message: String?) {
        hasError = message != null
        setBgResource(focusedChild != null)
        error.setTextColor(context.resolveAttrColor(R.attr.colorInputError))
        error.text = message
    }

    fun setSuccess(message: String?) {
        hasError = false
        setBgResource(focusedChild != null)
        error.setTextColor(context.resolveAttrColor(R.attr.sqTextTertiary))
        error.text = message
    }

    /**
     * TYPE_NULL stops the keyboard from editing the field, and setInteractive also removes
     * clickability and focus from the field and the country controls.
     */
    fun setInputEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            editText.inputType = InputType.TYPE_CLASS_PHONE
            setInteractive(true)
        } else {
            editText.inputType = InputType.TYPE_NULL
            setInteractive(false)
        }
        inputLayout.isEnabled = isEnabled
    }

    fun setStateTextColorActive(isActive: Boolean) {
        countryCodeView.setTextColor(
            context.resolveAttrColor(if (isActive) R.attr.sqTextPrimary else R.attr.sqTextSecondary)
        )
    }

    /**
     * Each call adds another TextWatcher, and nothing here removes them; the function is also
     * stored for country changes, and on edits it receives fullPhoneCleaned, not the field text
     * alone.
     */
    fun addFullPhoneListener(function: (String) -> Unit) {
        textChangeListeners.add(function)

        val listener = object : AfterTextChangeListener {
            override fun afterTextChanged(text: String) {
                function(fullPhoneCleaned)
            }
        }

        val phoneOnlyListener = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (!suppressTextListener) {
                    listener.afterTextChanged(s.toString())
                }
            }
        }
        editText.addTextChangedListener(phoneOnlyListener)
    }
}
