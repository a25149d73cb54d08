package com.privovik.common.insets

/**
 * How a view keeps clear of a system bar: by its margin, its padding or its translation.
 */
enum class PersistentInsetType {
    None,
    Margin,
    Padding,
    Translation
}
