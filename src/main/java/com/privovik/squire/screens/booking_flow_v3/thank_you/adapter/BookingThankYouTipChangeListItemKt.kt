/*
 * Builds a list adapter delegate that shows a tip-change row by driving a TipViewsController from
 * each bound item. The helper and controller are created on the first bind of a view holder and
 * kept for later binds. Tip picks from the controller go through the helper, which is built from
 * the caller's callback and the item's appointment index.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you.adapter

import com.privovik.common.utils.context
import com.privovik.squire.data.features.tips.Tip
import com.privovik.squire.databinding.ItemBookingThankYouTipChangeBinding
import com.privovik.squire.screens.booking_flow_v3.cart.TipViewsController
import com.privovik.squire.screens.booking_flow_v3.cart.toTipViewBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun bookingThankYouTipChangeListItemDelegate(
    onTipSelected: (Tip, Int?) -> Unit,
    onCustomTipViewFocused: (Boolean) -> Unit,
) = adapterDelegateViewBinding<BookingThankYouTipChangeListItem, Any, ItemBookingThankYouTipChangeBinding>(
    { inflater, root ->
        ItemBookingThankYouTipChangeBinding.inflate(
            inflater,
            root,
            false
        )
    }
) {
    // These are captured by the per-holder setup block, so each view holder keeps its own pair
    // across rebinds instead of rebuilding views and listeners.
    var tipViewsController: TipViewsController? = null
    var helper: TipSelectedIndexHelper? = null

    bind {
        if (helper == null) {
            helper = TipSelectedIndexHelper(item.apptIndex, onTipSelected)
        }

        // The helper must already exist here, because the method reference below dereferences it
        // with !!.
        if (tipViewsController == null) {
            val context = binding.context
            val tipViewBinding = binding.toTipViewBinding()
            // The bound reference keeps this helper instance, so later writes to its selectedIndex
            // are seen without rebuilding the controller.
            val tipSelected: (Tip) -> Unit = helper!!::onTipSelected

            tipViewsController = TipViewsController(
                context,
                tipViewBinding,
                tipSelected,
                onCustomTipViewFocused,
                false
            )
        }

        // A local copy is needed because a captured var cannot be smart-cast to non-null.
        val helperDeref = helper
        if (helperDeref != null) {
            // Any time bind is called, the index may have switched
            helperDeref.selectedIndex = item.apptIndex
        }

        // Runs on every bind, so the recycled row always shows the current item's tip info and
        // loading state.
        tipViewsController?.update(
            tipInfo = item.tipInfo,
            shouldDisplayTipsSelection = item.shouldDisplayTipsSelection,
            isLoading = item.isLoading,
            readOnly = false
        )
    }
}
