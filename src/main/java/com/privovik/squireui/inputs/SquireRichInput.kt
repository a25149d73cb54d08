/*
 * Text input with a trailing action icon that can take a click listener and can switch between an
 * initial and a completed icon. The init block inflates the layout, applies inputType, imeOptions,
 * colours and icons from attributes, and timestamps each edit. The action is enabled only while
 * the view is enabled and the text is non-blank, checked when enabled state or value is set. While
 * completed, the action shows the completed icon and is not clickable.
 */
package com.privovik.squireui.inputs

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.isInvisible
import com.privovik.common.utils.showKeyboard
import com.privovik.resources.Text
import com.privovik.squireui.R
import com.privovik.squireui.databinding.InputSquireRichBinding
import com.google.android.material.textfield.TextInputEditText

/**
 * A text input that can trigger a [View.OnClickListener]
 */
class SquireRichInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.squireRichInputStyle
) : SquireInput<String>(context, attrs, defStyleAttr) {

    private val binding: InputSquireRichBinding
    private val completedActionDrawable: Drawable?

    var completed = false
        set(value) {
            // Icon and clickability change only on a real transition, so repeating the same value
            // does nothing visible.
            if (field != value) {
                binding.action.setImageDrawable(
                    if (value)
                        completedActionDrawable
                    else
                        initialActionDrawable
                )
                binding.action.isClickable = !value
            }
            field = value
        }

    var initialActionDrawable: Drawable? = null
        set(value) {
            field = value
            // Stored even while completed, in which case the completed icon stays shown until
            // completed turns false.
            binding.action.setImageDrawable(
                if (completed)
                    completedActionDrawable
                else
                    value
            )
        }

    val input: TextInputEditText

    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.input_squire_rich, inputContainer, false)
        inputContainer.addView(view)
        binding = InputSquireRichBinding.bind(view)

        input = binding.input

        val ta = context.obtainStyledAttributes(
            attrs,
            R.styleable.SquireRichInput,
            defStyleAttr,
            0
        )

        input.id = id + R.id.input
        // The attribute is OR-ed with text class and no-suggestions, so with no attribute the type
        // is TYPE_CLASS_TEXT or TYPE_TEXT_FLAG_NO_SUGGESTIONS.
        input.inputType = ta.getInt(
            R.styleable.SquireRichInput_android_inputType,
            0
        ) or InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        input.imeOptions = ta.getInt(
            R.styleable.SquireRichInput_android_imeOptions,
            EditorInfo.IME_ACTION_DONE
        )

        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                lastValueChangeTime = System.currentTimeMillis()
            }
        })

        input.setTextColor(ta.getColorStateList(R.styleable.SquireRichInput_android_textColor))

        input.setHintTextColor(textHintColor)
        // Set after inputType, because password input types can switch the face to monospace.
        input.typeface = Typeface.DEFAULT

        // Assigned while completed is false, so the setter shows this icon;
        // completedActionDrawable is read next.
        initialActionDrawable = ta.getDrawable(R.styleable.SquireRichInput_actionIcon)
        completedActionDrawable =
            ta.getDrawable(R.styleable.SquireRichInput_actionIconCompleted)

        ta.recycle()
    }

    override fun requestInputFocus() {
        super.requestInputFocus()
        context.showKeyboard(focusableView)
    }

    override val focusableView: View get() {
        return binding.input
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.input.isEnabled = enabled
        // The action works only with non-blank text and an enabled view, for example disabled when
        // the text is "   ".
        binding.action.isEnabled = !this.inputValue.isNullOrBlank() && isEnabled
    }

    override fun setHint(hint: Text?) {
        (binding.input as TextView).hint = hint?.resolve(context)
    }

    @Suppress("unused")
    fun setLoading(value: Boolean) {
        if (value) {
            // Starting to load hides the title hint and turns on the loader; stopping only turns
            // the loader off.
            inputBinding.titleHint.isInvisible = true
            inputBinding.loader.isLoading = true
        } else {
            inputBinding.loader.isLoading = false
        }
    }

    fun setOnActionClickListener(onClick: View.OnClickListener) {
        binding.action.setOnClickListener(onClick)
    }

    override val inputValue: String?
        get() = input.text.toString()

    override fun setInputValueInternal(value: String?) {
        binding.input.setText(value)
        binding.action.isEnabled = !this.inputValue.isNullOrBlank() && isEnabled
    }

}
