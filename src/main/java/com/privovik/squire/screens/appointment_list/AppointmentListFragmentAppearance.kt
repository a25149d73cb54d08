/*
 * Gives the appointment list its appearance: both the background and accent colours come from the
 * theme's colorBackground, with the back-button transition and a modal animation. setupToolbar is
 * empty, so it makes no toolbar changes.
 */
package com.privovik.squire.screens.appointment_list

import com.privovik.common.presentation.fragments.CollapsingToolbarFragment
import com.privovik.common.presentation.fragments.FragmentAnimation
import com.privovik.common.presentation.fragments.FragmentTransition
import com.privovik.common.presentation.fragments.appearance.FragmentAppearance
import com.privovik.resources.Color

object AppointmentListFragmentAppearance : FragmentAppearance {

  override val backgroundColor: Color = Color.ThemeColor(android.R.attr.colorBackground)
  override val accentColor: Color = Color.ThemeColor(android.R.attr.colorBackground)
  override val transition = FragmentTransition.forBackButton()
  override val animation: FragmentAnimation = FragmentAnimation.Modal

  override fun CollapsingToolbarFragment<*, *, *>.setupToolbar() {
  }

}
