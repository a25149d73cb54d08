/*
 * Tints an entire Lottie animation with a single color by registering a color-filter value
 * callback on the view.
 */
package com.privovik.squire.utils

import android.graphics.ColorFilter
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.privovik.resources.Color

fun LottieAnimationView.applyColorFilter(color: Color) {
    val colorInt = color.resolve(this.context)
    val filter = SimpleColorFilter(colorInt)
    // The "**" key path matches every layer and element, so the filter tints the whole animation.
    val keyPath = KeyPath("**")
    val callback: LottieValueCallback<ColorFilter?> = LottieValueCallback(filter)
    this.addValueCallback(
        keyPath,
        LottieProperty.COLOR_FILTER, callback
    )
}
