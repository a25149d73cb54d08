package com.privovik.squire.screens.booking_flow_v3.thank_you.adapter

import com.privovik.squire.data.features.tips.Tip

/**
 * Holds an appointment index, which is mutable, alongside the callback that a selected tip is
 * passed to together with that index.
 */
internal class TipSelectedIndexHelper(var selectedIndex: Int, private val onTipSelectedAt: (Tip, Int?) -> Unit) {
    fun onTipSelected(tip: Tip) = onTipSelectedAt(tip, selectedIndex)
}
