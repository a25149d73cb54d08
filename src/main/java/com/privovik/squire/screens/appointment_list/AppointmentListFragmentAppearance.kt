package com.privovik.squire.screens.appointment_list

import com.privovik.common.presentation.fragments.CollapsingToolbarFragment
import com.privovik.common.presentation.fragments.FragmentAnimation
import com.privovik.common.presentation.fragments.FragmentTransition
import com.privovik.common.presentation.fragments.appearance.FragmentAppearance
import com.privovik.resources.Color

/**
 * Stateless appearance shared by every AppointmentListFragment: theme background for both colours,
 * standard transition and modal animation.
 */
object AppointmentListFragmentAppearance : FragmentAppearance {

  private val backgroundColor = Color.ThemeColor(android.R.attr.colorBackground)
  private val modalBackgroundColor = Color.ThemeColor(android.R.attr.colorBackground)
  private val transition = FragmentTransition.standard()
  private val animation = FragmentAnimation.Modal

  override fun getBackgroundColor(): Color =
    backgroundColor

  override fun getAccentColor(): Color =
    modalBackgroundColor

  override fun getTransition(): FragmentTransition =
    transition

  override fun getAnimation(): FragmentAnimation =
    animation

  /**
   * Left empty, so the toolbar keeps its default setup.
   */
  override fun setupToolbar(fragment: CollapsingToolbarFragment) {
  }

}
