package com.privovik.squireui.inputs

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import com.privovik.common.utils.showKeyboard
import com.privovik.resources.Text
import com.privovik.squireui.R
import com.privovik.squireui.databinding.InputSquireTextBinding
import com.privovik.squireui.utils.fixHeightChangeOnInput
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

open class SquireTextInput @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.squireTextInput)
    : SquireInput<String>(context, attrs, defStyleAttr) {

    val binding: InputSquireTextBinding
    val input: TextInputEditText

    init {
        // Inflating with attachToRoot false lets the view be added explicitly, and the binding is
        // then built from that same view.
        val v = LayoutInflater.from(context).inflate(R.layout.input_squire_text, inputContainer, false)
        inputContainer.addView(v)
        binding = InputSquireTextBinding.bind(v)

        input = binding.tvInput

        // apply attributes
        val styleable = context.obtainStyledAttributes(attrs, R.styleable.SquireTextInput, defStyleAttr, 0)
        // With the attributes missing, no end icon mode is set and the layout keeps its current
        // end icon drawable.
        binding.layoutInput.apply {
            setEndIconMode(styleable.getInt(6, TextInputLayout.END_ICON_NONE))
            styleable.getDrawable(5)?.let { setEndIconDrawable(it) }

            fixHeightChangeOnInput()
        }

        with(input) {
            // the inner input's id is offset by the container's id
            id = this@SquireTextInput.id + R.id.tvInput
            hint = styleable.getString(2)
                    ?: ""
            // Text class and no-suggestions are always set, and the attribute flags are OR-ed on.
            // A default of 0 adds nothing, and the attribute cannot remove those two flags.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
                    styleable.getInt(3, 0)
            imeOptions = styleable.getInt(4, EditorInfo.IME_ACTION_DONE)

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(editable: Editable?) {
                    // This fires for programmatic setText as well as typing, so
                    // setInputValueInternal also updates the timestamp.
                    lastValueChangeTime = System.currentTimeMillis()
                }
            })

            // A missing attribute leaves the default text color in place.
            styleable.getColorStateList(0)?.let { setTextColor(it) }
            // The hint color always comes from the inherited textHintColor, never from this
            // style's attributes.
            setHintTextColor(textHintColor)

            typeface = Typeface.DEFAULT

        }

        // Recycled only after every attribute read above, because reading from it afterwards is
        // not allowed.
        styleable.recycle()
    }
    override val focusableView: View get() = binding.tvInput

    fun setEndIconDrawable(drawable: Drawable?) {
        binding.layoutInput.endIconDrawable = drawable
    }

    fun setEndIconTintList(tintList: ColorStateList?) {
        binding.layoutInput.setEndIconTintList(tintList)
    }

    fun setEndIconMode(endIconMode: Int) {
        binding.layoutInput.endIconMode = endIconMode
    }

    override fun setHint(labelText: Text?) {
        // A null label clears the hint.
        binding.tvInput.hint = labelText?.getString(context)
    }

    override val inputValue: String? get() {
        // An empty field yields an empty string rather than null.
        return input.text.toString()
    }

    override fun setInputValueInternal(newValue: String?) {
        binding.tvInput.setText(newValue)
    }

    override fun requestInputFocus() {
        // The keyboard is shown on focusableView after the inherited focus request has run.
        super.requestInputFocus()
        context.showKeyboard(focusableView)
    }

}
