/*
 * Adapts the renderer to a function of State, binding the lifecycle scope so callers pass only the
 * state to draw.
 */
package com.privovik.squire.screens.booking_flow_v3.cart

import androidx.lifecycle.LifecycleCoroutineScope

internal class RenderStateAction(
    private val renderer: BookingCartUIHelperRenderer,
    private val scope: LifecycleCoroutineScope,
) : (BookingCartUIHelperRenderer.State) -> Unit {
    override fun invoke(state: BookingCartUIHelperRenderer.State) = renderer.renderState(state, scope)
}
