/*
 * After a delay, navigates to the new-feature screen for group appointments, wrapped in a
 * PermissionsFragmentScreen whose fragment is built by a FragmentArgsFactory of kind
 * NEW_FEATURE_KIND.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.screens.booking_flow_v3.new_feature.data.NewFeatureArgs
import com.privovik.squire.screens.booking_flow_v3.new_feature.data.NewFeatureType
import com.privovik.squire.android.screens.FragmentArgsFactory
import kotlinx.coroutines.delay
import navigation.PermissionsFragmentScreen

/** The kind of [FragmentArgsFactory] that builds the NewFeatureFragment. */
private const val NEW_FEATURE_KIND = 9

internal suspend fun BookingFlow.Deps.showGANewFeatureModal(delayMillis: Long) {
    // If the caller is cancelled during this wait, no navigation takes place.
    delay(delayMillis)
    val screen = PermissionsFragmentScreen(
        fragmentCreator = FragmentArgsFactory(
            NewFeatureArgs(
                type = NewFeatureType.GroupAppointment,
            ),
            NEW_FEATURE_KIND,
        )
    )
    router.navigateTo(screen, false)
}
