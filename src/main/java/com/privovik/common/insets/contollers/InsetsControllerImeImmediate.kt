package com.privovik.common.insets.contollers

import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import com.privovik.common.insets.BottomInsetConfig
import com.privovik.common.insets.InsetsConfig
import com.privovik.common.insets.PersistentInsetType

/**
 * Ime inset controller that isn't animated. Based on [BottomInsetConfig] the view is
 * moved/resized immediately, without following the keyboard animation.
 */
internal class InsetsControllerImeImmediate(
    view: View,
    insetsConfig: InsetsConfig,
    onInsetsUpdated: (windowInsets: WindowInsetsCompat) -> Unit,
) : InsetsControllerBase(view, insetsConfig, onInsetsUpdated) {
    override fun applyInsets(
        windowInsets: WindowInsetsCompat,
        bottomConfig: BottomInsetConfig
    ) {
        val systemBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())

        // The larger of the system bars and the keyboard
        val bottomInset = maxOf(systemBarInsets.bottom, imeInsets.bottom)

        when (bottomConfig.type) {
            PersistentInsetType.None -> Unit
            PersistentInsetType.Margin -> {
                val layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams)
                // The margin is rebuilt from the base marginRect each call, so repeated inset
                // passes do not stack. This throws if the parent gives no MarginLayoutParams.
                layoutParams.bottomMargin = marginRect.bottom + bottomInset
                view.layoutParams = layoutParams
            }
            PersistentInsetType.Padding -> {
                // The left, top and right padding are left as they are; only the bottom is
                // replaced.
                val bottomPadding = paddingRect.bottom + bottomInset
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottomPadding)
            }
            PersistentInsetType.Translation -> {
                // TODO should we consider if IME is appearing or not like in [InsetsControllerImePadding]?
                view.translationY = -bottomInset.toFloat()
            }
        }
    }

}
