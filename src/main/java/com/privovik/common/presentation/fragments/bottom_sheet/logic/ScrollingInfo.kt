package com.privovik.common.presentation.fragments.bottom_sheet.logic

/**
 * Whether a sheet's content can scroll, and if not, whether it holds an input (a scrollable
 * child); tells how close to the screen height its content may come before it is reported.
 */
internal enum class ScrollingInfo {
    HasScrollingContent,
    HasNoScrollingContentAndHasInput,
    HasNoScrollingContentAndNoInput,
}
