/*
 * Suspends while the fragment's animateAlpha takes the services list to alpha 0, duration 100.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service

import com.privovik.squire.databinding.FragmentBookingChooseServiceBinding

internal suspend fun FragmentBookingChooseServiceBinding.animateListFadeOut(
    fragment: BookingChooseServiceFragment
) = fragment.animateAlpha(servicesList, 0f, 100)
