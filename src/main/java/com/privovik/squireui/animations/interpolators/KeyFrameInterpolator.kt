/*
 * Wraps a time interpolator so that it runs separately inside each span between consecutive
 * key-frame fractions, and the easing restarts in every segment.
 */
package com.privovik.squireui.animations.interpolators

import android.animation.TimeInterpolator
import android.view.animation.Interpolator

class KeyFrameInterpolator(
    private val interpolator: TimeInterpolator,
    vararg fractions: Float
) : Interpolator {

    private var keyFrames: FloatArray = fractions

    override fun getInterpolation(fraction: Float): Float {
        if (keyFrames.isNotEmpty() && keyFrames.size > 1) {
            for (i in 0 until keyFrames.size - 1) {
                val start = keyFrames[i]
                val end = keyFrames[i + 1]
                val length = end - start
                // Ranges are inclusive, so a fraction equal to an inner key frame falls into the
                // earlier segment. With key frames 0, 0.5, 1, a linear interpolator and fraction
                // 0.25, progress is 0.5 and the result is 0.25.
                if (fraction in start..end) {
                    val segmentProgress = (fraction - start) / length
                    val interpolated = interpolator.getInterpolation(segmentProgress)
                    return start + interpolated * length
                }
            }
        }
        // Reached with fewer than two key frames or with a fraction outside every segment.
        return interpolator.getInterpolation(fraction)
    }

    companion object
}
