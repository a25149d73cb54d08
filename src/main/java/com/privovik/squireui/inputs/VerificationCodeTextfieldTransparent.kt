package com.privovik.squireui.inputs

import android.content.Context
import androidx.core.content.res.ResourcesCompat

internal class VerificationCodeTextfieldTransparent(private val context: Context,
    private val textfield: VerificationCodeTextfield
) : Function0<Int> {
    /**
     * Returns fully transparent, which can be used to hide the field's color.
     */
    override fun invoke(): Int = ResourcesCompat.getColor(textfield.resources, android.R.color.transparent, context.theme)
}
