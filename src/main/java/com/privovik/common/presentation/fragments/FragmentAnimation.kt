package com.privovik.common.presentation.fragments

import androidx.annotation.AnimRes

/**
 * The custom animations a fragment transaction plays for this screen when transitions are not
 * used: on enter, on exit, and the two when the back stack pops.
 */
data class FragmentAnimation(
    @AnimRes val enter: Int,
    @AnimRes val exit: Int,
    @AnimRes val popEnter: Int,
    @AnimRes val popExit: Int
)
