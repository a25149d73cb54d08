package com.privovik.squireui.inputs

import android.content.Context
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import com.privovik.squireui.R

internal class VerificationCodeTextfieldSuccessColor(private val context: Context,
    private val textfield: VerificationCodeTextfield
) : Function0<Int> {
    override fun invoke(): Int {
        val typedValue = TypedValue()
        // The success color comes from the theme attribute, so each theme can override it.
        context.theme.resolveAttribute(R.attr.squireSuccess, typedValue, true)
        return ResourcesCompat.getColor(textfield.resources, typedValue.resourceId, context.theme)
    }
}
