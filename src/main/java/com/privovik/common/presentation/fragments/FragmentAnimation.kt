package com.privovik.common.presentation.fragments

import androidx.annotation.AnimRes
import com.privovik.common.presentation.R

/**
 * The custom animations a fragment transaction plays for this screen when transitions are not
 * used: on enter, on exit, and the two when the back stack pops.
 */
data class FragmentAnimation(
    @AnimRes val enter: Int,
    @AnimRes val exit: Int,
    @AnimRes val popEnter: Int,
    @AnimRes val popExit: Int
) {
    companion object {
        /** Comes in from the end and leaves towards the start; back reverses it. */
        val HorizontalSlide = FragmentAnimation(
            R.anim.squire_slide_in_end, R.anim.squire_slide_out_start,
            R.anim.squire_slide_in_start, R.anim.squire_slide_out_end
        )

        /** Rises from the bottom over the screen below; back lowers it again. */
        val Modal = FragmentAnimation(
            R.anim.squire_slide_in_bottom, android.R.anim.fade_out,
            android.R.anim.fade_in, R.anim.squire_slide_out_bottom
        )

        val Fading = FragmentAnimation(
            android.R.anim.fade_in, android.R.anim.fade_out,
            android.R.anim.fade_in, android.R.anim.fade_out
        )
    }
}
