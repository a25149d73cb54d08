package com.privovik.common.insets

/**
 * How the bottom edge of a view follows the navigation bar ([type]) and the keyboard ([imeType]);
 * [ratio] scales the keyboard's inset for the controllers that move with it.
 */
data class BottomInsetConfig(
    val type: PersistentInsetType,
    val imeType: ImeInsetType = ImeInsetType.None,
    val ratio: Float = 1f
) {

    /**
     * Which controller follows the keyboard; None leaves it to the system.
     */
    enum class ImeInsetType {
        None,
        Padding,
        Translate,
        AsPan,
        AsPanFull,
        ViewHeight,
        Immediate
    }

    companion object {
        /**
         * Bottom padding for the navigation bar, the keyboard left to the system.
         */
        val DEFAULT = BottomInsetConfig(PersistentInsetType.Padding)
    }
}
