package com.privovik.squireui.list.delegates

import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.AdapterClickListener
import com.privovik.squireui.databinding.ComponentItemSecondaryButtonBinding
import jb.AdapterDelegateViewHolder

internal class SecondaryButtonBlock() : (AdapterDelegateViewHolder) -> Unit {
    override fun invoke(holder: AdapterDelegateViewHolder) {
        val binding = holder.binding as ComponentItemSecondaryButtonBinding

        // The whole row is the button, so the listener goes on the root and carries the code 7.
        binding.root.setOnClickListener(AdapterClickListener(holder, 7))

        holder.bind(SecondaryButtonItemBinder(holder))
    }
}
