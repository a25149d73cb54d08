/*
 * Merges three enable flags into one enabled state for the cart sheet. Each flag gets
 * updateUserClickEventsEnable as its lazySet callback, which sets the three buttons and the
 * enabled flow from the combined value.
 */
package com.privovik.squire.screens.booking_flow_v3.cart

import androidx.core.view.children
import com.privovik.common.lazySet
import com.privovik.common.utils.setViewEnabled
import com.privovik.squire.databinding.FragmentBookingCartBinding
import com.privovik.squire.screens.booking_flow_v3.cart.view.CartAppointmentView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BookingCartUIHelperEnable(
    private val binding: FragmentBookingCartBinding,
) {
    /**
     * Starts false, unlike the other two flags, so the controls begin disabled until state enables
     * them.
     */
    var enableFromState by lazySet(false) { updateUserClickEventsEnable() }
    var enableFromML by lazySet(true) { updateUserClickEventsEnable() }
    var enableFromTips by lazySet(true) { updateUserClickEventsEnable() }

    private val mutableEnabled = MutableStateFlow(true)
    val enabled: StateFlow<Boolean> = mutableEnabled

    private fun updateUserClickEventsEnable() {
        val enabled = enableFromState && enableFromML && enableFromTips
        // Appointment rows ignore enableFromTips: with state and ML true but tips false, rows stay
        // clickable while all three buttons turn off.
        binding.cartList.children.filterIsInstance<CartAppointmentView>().forEach { view ->
            view.setViewEnabled(enableFromState && enableFromML)
        }
        binding.secondaryActionButton.isEnabled = enabled
        binding.primaryActionButton.isEnabled = enabled
        binding.tertiaryActionButton.isEnabled = enabled
        mutableEnabled.value = enabled
    }
}
