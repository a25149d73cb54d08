/*
 * Forwards a row click to the callback with a value taken from the view holder, chosen by the kind
 * number.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter

import adapterdelegates.AdapterDelegateViewHolder
import android.view.View
import com.privovik.squire.databinding.ItemBookingThankYouTaxesAndFeesBinding
import com.privovik.squireui.list.delegates.PrimaryButtonIndicatorListItem

@Suppress("UNCHECKED_CAST")
class DelegateClickListener(
    private val callback: (id: Any?) -> Unit, private val binding: AdapterDelegateViewHolder<*>, private val kind: Int
) : View.OnClickListener
{

    override fun onClick(v: View) {
        // Kind 0 reads a payment method item's id, 1 and 2 read b from the taxes-and-fees binding,
        // and any other kind reads a primary button item's id; a holder of another type makes the
        // cast throw.
        when(kind) {
            0 -> callback((binding.item as BookingConfirmPaymentMethodListItem).id)
            1 -> callback((binding.binding as ItemBookingThankYouTaxesAndFeesBinding).b)
            2 -> callback((binding.binding as ItemBookingThankYouTaxesAndFeesBinding).b)
            else -> callback((binding.item as PrimaryButtonIndicatorListItem).id)
        }
    }

}
