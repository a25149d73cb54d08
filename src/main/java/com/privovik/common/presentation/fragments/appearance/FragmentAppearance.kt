/*
 * Describes how a screen enters and looks: its transition, animation, background and accent
 * colors, plus a toolbar setup run against the fragment.
 */
package com.privovik.common.presentation.fragments.appearance

import com.privovik.common.presentation.fragments.CollapsingToolbarFragment
import com.privovik.common.presentation.fragments.FragmentAnimation
import com.privovik.common.presentation.fragments.FragmentTransition
import com.privovik.resources.Color

interface FragmentAppearance {

    val transition: FragmentTransition
    val animation: FragmentAnimation
    val backgroundColor: Color
    val accentColor: Color
    /**
     * This is declared as a member extension, so implementations reach the fragment's view
     * directly. Callers must invoke it with the appearance in scope.
     */
    fun CollapsingToolbarFragment<*, *, *>.setupToolbar()

}
