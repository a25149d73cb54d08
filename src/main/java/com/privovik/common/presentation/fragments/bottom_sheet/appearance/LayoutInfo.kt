/*
 * Input measurements, in pixels, from which every sheet appearance computes its heights.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.appearance

data class LayoutInfo(
    val parentHeight: Int,

    val systemInsetsTop: Int,
    val systemInsetsBottom: Int,

    val bottomReservedSpace: Int,

    val childWrapContentHeight: Int
)
