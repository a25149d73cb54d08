/*
 * Hosts a phone-number field with a country picker and keeps the selected country, the "+code"
 * label, the flag and the formatting watcher in step. The init block inflates the layout, styles
 * it from attributes and wires the flag, arrow and country-list listeners; picking a country
 * pushes its code into the watcher and collapses the list. Opening the list resets the state to
 * Idle and draws a bordered background that collapsing removes. setInputValueInternal goes the
 * other way, splitting a PhoneNumber into a country prefix and a national part, and reselecting
 * the country only when the shown code differs.
 */
package com.privovik.squireui.inputs

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import com.privovik.common.utils.showKeyboard
import com.privovik.resources.Text
import com.privovik.squireui.R
import com.privovik.squireui.databinding.InputSquirePhoneBinding
import com.privovik.squireui.utils.setTextValue
import com.privovik.squireui.widgets.CountryItem
import com.privovik.squireui.widgets.SelectCountryWidget
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import com.privovik.common.formatE164

class SquirePhoneInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.squirePhoneInputStyle
) : SquireInput<PhoneNumber>(context, attrs, defStyleAttr) {

    private val binding: InputSquirePhoneBinding
    private val focusedBackground: GradientDrawable
    /**
     * Formats typed digits for the country passed to setCountry; its listener is set in init
     * before it is attached to the input.
     */
    private val phoneTextWatcher = InternationalPhoneTextWatcher()

    var onPhoneChangeListener: (String, PhoneNumber?) -> Unit = { _, _ -> }

    /**
     * Held explicitly and assigned in setInputValueInternal, rather than read back from the text
     * field.
     */
    override var inputValue: PhoneNumber? = null

    // For resetting the country
    var defaultCountryIsoCode: String? = null
        set(value) {
            // Equal values return early, so setting the same ISO code again does not re-run
            // country detection.
            if (field == value) return
            field = value
            binding.countries.detectCountry(value)
        }

    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.input_squire_phone, inputContainer, false)
        inputContainer.addView(view)
        binding = InputSquirePhoneBinding.bind(view)

        val phoneNumberUtil = PhoneNumberUtil.getInstance()

        // Border drawn around the whole control only while the country list is open; dp values are
        // truncated by toInt, so 1dp at density 1.5 gives a 1px stroke.
        focusedBackground = GradientDrawable().apply {
            val strokeWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1f,
                resources.displayMetrics
            ).toInt()
            setStroke(strokeWidth, focusedColor)
            val radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4f,
                resources.displayMetrics
            ).toInt()
            cornerRadius = radius.toFloat()
        }

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.SquirePhoneInput,
            defStyleAttr,
            0
        )

        binding.input.imeOptions = typedArray.getInt(
            R.styleable.SquirePhoneInput_imeOptions,
            EditorInfo.IME_ACTION_NEXT
        )

        val colors = typedArray.getColorStateList(R.styleable.SquirePhoneInput_android_textColor)
        binding.input.setTextColor(colors)
        binding.code.setTextColor(colors)

        binding.arrow.drawable.setTintList(colors)

        typedArray.recycle()

        phoneTextWatcher.listener = PhoneFormattedCallback(binding, this)

        // Records the time of every edit in the base class's lastValueChangeTime, separately from
        // the formatting watcher added below.
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                lastValueChangeTime = System.currentTimeMillis()
            }

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
        })

        binding.input.addTextChangedListener(phoneTextWatcher)
        binding.input.setHintTextColor(textHintColor)

        // Default list height of 284dp, which setCountriesInputMaxHeight can replace later.
        val inputMaxHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            284f,
            resources.displayMetrics
        ).toInt()
        binding.countries.setMaxHeight(inputMaxHeight)

        binding.flag.setOnClickListener(
            SquirePhoneClickListener(
                this,
                0
            )
        )

        binding.arrow.setOnClickListener(
            SquirePhoneClickListener(
                this,
                1
            )
        )

        binding.countries.setSelectedListener(object : SelectCountryWidget.OnItemSelected {
            override fun onItemSelected(item: CountryItem) {
                with(binding) {
                    // phoneCode is shown with a leading "+" and must parse as an Int for the
                    // watcher, or toInt throws.
                    code.setTextValue("+" + item.phoneCode)
                    phoneTextWatcher.setCountry(item.phoneCode.toInt(), item.countryIsoCode)
                    flag.setImageResource(item.flag)

                    collapseCountries()
                }
            }
        })

        // At construction defaultCountryIsoCode is still null, because its initializer does not
        // run the setter.
        binding.countries.detectCountry(defaultCountryIsoCode)

    }

    override fun requestInputFocus() {
        super.requestInputFocus()
        context.showKeyboard(focusableView)
    }

    fun collapseCountries() {
        binding.root.background = null
        // The list is hidden only in the callback after the shrink animation ends, so the
        // animation stays visible.
        binding.countries.minimize {
            binding.countries.isVisible = false
        }
        binding.arrow.animate().rotationX(0f).start()
    }

    fun toggleCountries() {
        if (binding.countries.isVisible) {
            collapseCountries()
        } else {
            binding.input.requestFocus()
            state = SquireInput.State.Idle
            binding.countries.isVisible = true
            binding.root.background = focusedBackground
            binding.countries.animateHeight({
                binding.countries.search.requestFocus()
            }, true)
            // Flips the arrow around the X axis; collapseCountries rotates it back to 0.
            binding.arrow.animate().rotationX(-180f).start()
        }
    }

    override val focusableView: View get() {
        return binding.input
    }

    @Suppress("unused")
    fun setCountriesInputMaxHeight(maxHeight: Int) {
        binding.countries.setMaxHeight(maxHeight)
    }

    override fun setHint(hint: Text?) {
        binding.input.hint = hint?.resolve(context)
    }

    override fun setInputValueInternal(value: PhoneNumber?) {
        inputValue = value
        if (value == null) {
            // A null value clears the digits and re-detects the default country.
            binding.countries.detectCountry(defaultCountryIsoCode)
            binding.input.setText("")
        } else {
            val countryCodes = binding.countries.allPossiblePrefixes
            val code = value.formatE164().removePrefix("+")
            // Invalid numbers are split by hand: the first entry of allPossiblePrefixes that
            // starts the E.164 digits wins, falling back to "1". For "+4420…" with "44" listed,
            // prefix is "44" and the rest becomes the number, so list order decides between
            // overlapping prefixes.
            val (prefix, number) = if (!PhoneNumberUtil.getInstance().isValidNumber(value)) {
                val countryCode = countryCodes.firstOrNull { code.startsWith(it) } ?: "1"
                val number = code.removePrefix(countryCode)
                Pair(countryCode, number)
            } else {
                Pair(
                    value.countryCode.toString(),
                    PhoneNumberUtil.getInstance().getNationalSignificantNumber(value)
                )
            }

            val (countryCode, phoneNumber) = Pair(prefix, number)

            // Reselects a country only when the displayed "+code" differs from the derived prefix.
            if (binding.code.text.toString() != "+" + countryCode) {
                binding.countries.selectCountryByPhoneCode(countryCode)
            }

            binding.input.setText(phoneNumber)
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
