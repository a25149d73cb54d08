/*
 * Singleton appearance for modal screens closed with a cross icon. It uses the cross-button
 * transition, the modal animation, and secondaryBackground for both background and accent. Its
 * toolbar setup matches the back-button appearance except for the icon, so a modal still closes
 * through the fragment's usual back handling.
 */
package com.privovik.common.presentation.fragments.appearance

import androidx.appcompat.widget.Toolbar

import com.privovik.common.presentation.R
import com.privovik.common.presentation.fragments.CollapsingToolbarFragment
import com.privovik.common.presentation.fragments.FragmentAnimation
import com.privovik.common.presentation.fragments.FragmentTransition
import com.privovik.resources.Color

object CrossButtonFragmentAppearance : FragmentAppearance {

    override val transition: FragmentTransition = FragmentTransition.forCrossButton()
    override val animation: FragmentAnimation = FragmentAnimation.Modal
    override val backgroundColor: Color = Color.ThemeColor(colorAttributeResId = R.attr.secondaryBackground)
    override val accentColor: Color = Color.ThemeColor(colorAttributeResId = R.attr.secondaryBackground)

    override fun CollapsingToolbarFragment<*, *, *>.setupToolbar() {
        // This needs the fragment's view to exist. If the layout has no R.id.toolbar, nothing is
        // changed.
        val toolbar: Toolbar? = requireView().findViewById(R.id.toolbar)
        toolbar?.apply {
            setNavigationIcon(R.drawable.ic_cross_button)
            setNavigationOnClickListener {
                // Closing with the cross goes through the fragment's onBackPressed, the same as
                // going back.
                onBackPressed()
            }
        }
    }

}
