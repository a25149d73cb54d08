/*
 * After a render, resizes the animatable service widget in the view-lifecycle scope, but only when
 * the captured state is not loading and has at least one service.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class RenderStateCallback(
    private val state: BookingChooseService.State,
    private val fragment: BookingChooseServiceFragment
) : () -> Unit {

    override fun invoke() {
        if (!state.isLoading)
            if (state.services.isNotEmpty()) {
                // Reads the state given at construction, not whatever state the fragment holds
                // when this runs.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.updateAnimatableServiceWidgetSize()
                }
            }
    }
}
