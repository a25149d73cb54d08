/*
 * Wraps renderer and scope as a no-argument function, so a plain callback can redraw the cart from
 * the renderer's stored currentState.
 */
package com.privovik.squire.screens.booking_flow_v3.cart

import androidx.lifecycle.LifecycleCoroutineScope

// Renders the current state, if there is one.
internal class RenderFallbackAction(
    private val renderer: BookingCartUIHelperRenderer,
    private val scope: LifecycleCoroutineScope,
) : () -> Unit {
    override fun invoke() {
        renderer.currentState?.let { currentState -> renderer.renderState(currentState, scope) }
    }
}
