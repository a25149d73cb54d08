package com.privovik.squireui.inputs

import android.content.Context
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import com.privovik.squireui.R

internal class VerificationCodeTextfieldErrorColor(private val context: Context,
    private val textfield: VerificationCodeTextfield
) : Function0<Int> {
    override fun invoke(): Int {
        val typedValue = TypedValue()
        // Passing true resolves attribute references through to a final resource id, which
        // getColor needs.
        context.theme.resolveAttribute(R.attr.squireErrorColor, typedValue, true)
        return ResourcesCompat.getColor(textfield.resources, typedValue.resourceId, context.theme)
    }

}
