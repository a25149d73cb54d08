/*
 * Routes clicks from list rows to behaviour chosen per row type. Each holder gets one listener
 * with a fixed switchIndex, and each onClick picks a branch by that index. Index 0 switches a
 * taxes-and-fees layout between its collapsed and expanded states, judged only from that layout's
 * current look. Every other index reads the row's key from the bound item and forwards it to the
 * optional callback. binding.item is read on each click rather than captured when the listener is
 * built.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you.adapter

import android.view.View
import com.privovik.squire.R
import com.privovik.squire.databinding.ItemBookingThankYouTaxesAndFeesBinding
import com.privovik.squireui.list.delegates.ButtonListItem
import com.privovik.squireui.list.delegates.CheckboxListItem
import com.privovik.squireui.list.delegates.ErrorListItem
import com.privovik.squireui.list.delegates.HeaderListItem
import com.privovik.squireui.list.delegates.IconTitleDetailListItem
import com.privovik.squireui.list.delegates.SecondaryButtonIndicatorListItem
import com.privovik.squireui.list.delegates.SecondaryButtonListItem
import com.privovik.squireui.list.delegates.inputs.DateLabelInputListItem
import com.privovik.squireui.list.delegates.inputs.ListInputListItem
import com.privovik.squireui.list.delegates.inputs.RichInputListItem
import com.privovik.squireui.list.delegates.inputs.StringLabelInputListItem
import com.privovik.squireui.list.delegates.inputs.TextLabelInputListItem
import jb.b_2

// Click handler shared by several list delegates; switchIndex selects the delegate's behaviour.
// Holders wired without a callback hand the item's id to no one.
class AdapterClickListener(val binding: b_2<*, *>, val switchIndex: Int, val callback: ((String) -> Unit)? = null): View.OnClickListener {

    /**
     * Every branch but 0 casts binding.item to its expected type and hands its id to callback, so a
     * mismatched item fails with ClassCastException.
     */
    override fun onClick(view: View?) {
        // switchIndex never changes after construction, so the delegate must pass the index that
        // matches its item type; for example, a CheckboxListItem row needs 2.
        when(switchIndex) {
            0 -> {
                // The local binding shadows the property. The cast fails with ClassCastException
                // unless index 0 is only used with the taxes-and-fees item layout.
                val binding = binding.binding as ItemBookingThankYouTaxesAndFeesBinding
                // Toggle the taxes and fees section between its two motion states
                if (binding.taxesAndFeesHeader.alpha > 0f) {
                    binding.root.K(R.id.collapsed)
                } else {
                    binding.root.K(R.id.expanded)
                }
            }
            1 -> {
                val id = (binding.item as ButtonListItem).id
                // With no callback, the ?. call skips invoke, so the click only performs the cast.
                callback?.invoke(id)
            }
            2 -> {
                val id = (binding.item as CheckboxListItem).id
                callback?.invoke(id)
            }
            3 -> {
                val id = (binding.item as ErrorListItem).id
                callback?.invoke(id)
            }
            4 -> {
                val id = (binding.item as HeaderListItem).id
                callback?.invoke(id)
            }
            5 -> {
                val id = (binding.item as IconTitleDetailListItem).id
                callback?.invoke(id)
            }
            6 -> {
                val id = (binding.item as SecondaryButtonIndicatorListItem).id
                callback?.invoke(id)
            }
            7 -> {
                val id = (binding.item as SecondaryButtonListItem).id
                callback?.invoke(id)
            }
            8 -> {
                val id = (binding.item as DateLabelInputListItem).id
                val value = (binding.item as DateLabelInputListItem).value
                callback?.invoke(id)
            }
            9 -> {
                val id = (binding.item as ListInputListItem).id
                callback?.invoke(id)
            }
            10 -> {
                val id = (binding.item as RichInputListItem).id
                callback?.invoke(id)
            }
            11 -> {
                // This branch forwards uniqueKey instead of id, so for string-label rows the
                // callback receives that key.
                val id = (binding.item as StringLabelInputListItem).uniqueKey
                callback?.invoke(id)
            }
            else -> {
                // else catches 12 and every other index, including negatives, so an unexpected
                // index still casts to TextLabelInputListItem.
                val id = (binding.item as TextLabelInputListItem).id
                callback?.invoke(id)
            }
        }
    }

}
