/*
 * Attaches one AdapterClickListener, built from the holder and the fixed value 8, to the root of a
 * date label row, so a tap anywhere on the row goes to that listener.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.privovik.squireui.list.delegates.AdapterClickListener
import com.privovik.squireui.databinding.ComponentItemInputDateLabelBinding
import kotlin.jvm.internal.Lambda

internal class DateLabelInputDelegateClickSetup : Lambda<Unit>(0),
    Function1<AdapterDelegateViewBindingViewHolder<*, *>, Unit> {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        (holder.binding as ComponentItemInputDateLabelBinding).root.setOnClickListener(
            AdapterClickListener(holder, 8),
        )
    }
}
