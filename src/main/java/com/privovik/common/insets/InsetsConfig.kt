/*
 * Holds optional top and bottom inset settings for a view; either side may be left null.
 */
package com.privovik.common.insets

data class InsetsConfig(
    val topConfig: TopInsetConfig? = null,
    val bottomConfig: BottomInsetConfig? = null
)
