/*
 * Dropdown input whose value is the text of a MaterialAutoCompleteTextView inflated into the
 * inherited inputContainer. Focus opens the suggestion list, setDropdownValues supplies its items,
 * and values set in code skip filtering.
 */
package com.privovik.squireui.inputs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import androidx.annotation.AttrRes
import com.privovik.resources.Text
import com.privovik.squireui.R
import com.privovik.squireui.widgets.ClickDispatcher
import com.privovik.squireui.databinding.InputSquireDropdownBinding
import com.google.android.material.textfield.MaterialAutoCompleteTextView

class SquireDropdownInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = R.attr.squireDropdownInputStyle
) : SquireInput<String>(context, attrs, defStyleAttr) {

    private val binding = InputSquireDropdownBinding
        .inflate(LayoutInflater.from(context), inputContainer, true)
    val input get() = binding.input

    init {
        binding.input.setOnClickListener(ClickDispatcher(this, 2))
    }

    override val focusableView: MaterialAutoCompleteTextView get() {
        return binding.input
    }

    /**
     * Never null; an empty field gives an empty string.
     */
    override val inputValue: String
        get() = binding.input.text.toString()

    override fun setInputValueInternal(value: String?) {
        // Passing false turns off filtering, so setting a value in code neither filters the list
        // nor pops it up.
        binding.input.setText(value, false)
    }

    override fun showFocusedState() {
        super.showFocusedState()
        binding.input.showDropDown()
    }

    /**
     * Each call replaces the adapter with a new one over the given list.
     */
    fun setDropdownValues(values: List<CharSequence>) {
        binding.input.setAdapter(
            ArrayAdapter(context, R.layout.simple_dropdown_item, values)
        )
    }

    /**
     * A null Text clears the hint.
     */
    override fun setHint(hint: Text?) {
        binding.input.hint = hint?.resolve(context)
    }
}
