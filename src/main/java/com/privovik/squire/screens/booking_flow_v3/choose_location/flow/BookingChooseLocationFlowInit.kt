package com.privovik.squire.screens.booking_flow_v3.choose_location.flow

import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.mvu.v2.Upd
import com.privovik.squire.android.screens.SimpleScreenFactory
import navigation.PermissionsFragmentScreen

/**
 * The flow starts with an empty state and puts the location list in its container as the root.
 */
fun BookingChooseLocationFlow.init(): Upd<BookingChooseLocationFlow.State, BookingChooseLocationFlow.Msg, BookingChooseLocationFlow.Deps> =
    Upd(
        BookingChooseLocationFlow.State(),
        NavigationEffects.NewRoot(
            PermissionsFragmentScreen("BookingChooseLocationFragment", SimpleScreenFactory(13)),
            BookingChooseLocationFlowInitRouter
        )
    )
