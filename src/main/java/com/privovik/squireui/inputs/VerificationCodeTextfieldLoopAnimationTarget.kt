package com.privovik.squireui.inputs

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

class VerificationCodeTextfieldLoopAnimationTarget(private val textfield: VerificationCodeTextfield
) : x4.c_2() {
    /**
     * Starting the animation is posted to loopView's queue, so it runs on the UI thread.
     * Non-Animatable drawables are ignored.
     */
    override fun a(drawable: Drawable?) {
        textfield.loopView.post { (drawable as? Animatable)?.start() }
    }

}
