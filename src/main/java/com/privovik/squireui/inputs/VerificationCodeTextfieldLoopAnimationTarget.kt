package com.privovik.squireui.inputs

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

class VerificationCodeTextfieldLoopAnimationTarget(private val textfield: VerificationCodeTextfield
) : Animatable2Compat.AnimationCallback() {
    override fun onAnimationEnd(drawable: Drawable?) {
        // Posting defers the restart until after the end callback returns, and drawables that are
        // not Animatable are skipped.
        textfield.loopView.post { (drawable as? Animatable)?.start() }
    }

}
