/*
 * Lists corner-rounding modes as a sealed hierarchy, so a `when` over it can cover every case
 * without an else branch.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.logic

import androidx.annotation.DimenRes
import com.privovik.common.presentation.R

sealed class RoundedCornersType {
    object Never : RoundedCornersType()
    object Unknown : RoundedCornersType()
    /**
     * Both rounded modes are data classes, so two values with the same dimension resource id
     * compare equal.
     */
    data class AutoRounded(@DimenRes val sizeResId: Int = R.dimen.rounded_corners_default) : RoundedCornersType()
    data class AlwaysRounded(@DimenRes val sizeResId: Int = R.dimen.rounded_corners_default) : RoundedCornersType()
}
