package com.privovik.common.presentation.fragments.bottom_sheet

/**
 * Maps a progress value; a non-zero first argument reverses it.
 */
internal val setupMotionLayoutByAppearanceCallback: (Int, Int, Float) -> Float = { direction, _, progress ->
    if (direction != 0) 1 - progress
    else progress
}
