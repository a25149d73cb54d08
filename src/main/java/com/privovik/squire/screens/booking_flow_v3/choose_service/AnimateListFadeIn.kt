/*
 * Suspends while the fragment's animateAlpha brings the services list to alpha 1, duration 150.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service

import com.privovik.squire.databinding.FragmentBookingChooseServiceBinding

internal suspend fun FragmentBookingChooseServiceBinding.animateListFadeIn(fragment: BookingChooseServiceFragment) =
    fragment.animateAlpha(servicesList, 1f, 150)
