package com.privovik.squireui.inputs

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import com.privovik.squireui.R

internal class VerificationCodeTextfieldIdleColor(private val context: Context,
    private val textfield: VerificationCodeTextfield
) : Function0<Int> {
    /**
     * A fixed color resolved against the context theme, with no theme attribute lookup.
     */
    override fun invoke(): Int = ResourcesCompat.getColor(textfield.resources, R.color.squire_hint_mediumGrey, context.theme)
}
