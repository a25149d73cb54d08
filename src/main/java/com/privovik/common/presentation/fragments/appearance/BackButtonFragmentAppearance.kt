/*
 * Base appearance for screens closed with a back arrow. It uses the back-button transition, a
 * horizontal slide animation, and one theme color attribute for both background and accent.
 * Subclasses only choose that attribute, because every member here is final.
 */
package com.privovik.common.presentation.fragments.appearance

import androidx.appcompat.widget.Toolbar

import com.privovik.common.presentation.R
import com.privovik.common.presentation.fragments.CollapsingToolbarFragment
import com.privovik.common.presentation.fragments.FragmentAnimation
import com.privovik.common.presentation.fragments.FragmentTransition
import com.privovik.resources.Color

abstract class BackButtonFragmentAppearance(colorRes: Int) : FragmentAppearance {

    final override val transition: FragmentTransition = FragmentTransition.forBackButton()
    final override val animation: FragmentAnimation = FragmentAnimation.HorizontalSlide
    final override val backgroundColor: Color = Color.ThemeColor(colorAttributeResId = colorRes)
    final override val accentColor: Color = Color.ThemeColor(colorAttributeResId = colorRes)

    final override fun CollapsingToolbarFragment<*, *, *>.setupToolbar() {
        // This needs the fragment's view to exist, because requireView throws otherwise. If the
        // layout has no R.id.toolbar, the view is left unchanged.
        val toolbar: Toolbar? = requireView().findViewById(R.id.toolbar)
        toolbar?.apply {
            setNavigationIcon(R.drawable.ic_back_button)
            setNavigationOnClickListener {
                // The tap calls the fragment's onBackPressed, so the arrow and back handling share
                // one path.
                onBackPressed()
            }
        }
    }

}
