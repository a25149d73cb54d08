/*
 * Exception whose message is the given cause, paired with a behavior name.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.logic

internal data class BottomSheetRequireScrollException(
    val behaviorName: String,
    val whyCause: String
) : Exception(whyCause)
