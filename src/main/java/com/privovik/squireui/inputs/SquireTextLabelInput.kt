package com.privovik.squireui.inputs

import android.content.Context
import android.util.AttributeSet
import com.privovik.resources.Text
import com.privovik.squireui.R

/**
 * Read-only label input whose value is shown as resolved Text.
 */
class SquireTextLabelInput @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.squireLabelInput) : SquireLabelInput<Text>(context, attrs, defStyleAttr) {


    override fun setInputValueInternal(newValue: Text?) {
        binding.squireTvInputLabel.text = newValue?.getString(context)
    }

    override val inputValue: Text? get() {
        // An empty label maps back to null. setInputValueInternal(Text.PlainText("")) therefore
        // reads back as null, and any other value reads back as PlainText.
        return if(binding.squireTvInputLabel.text.isNullOrEmpty())
            null
        else
            Text.PlainText(binding.squireTvInputLabel.text.toString())
    }


}
