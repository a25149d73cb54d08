/*
 * Zero-argument callback that passes its captured view holder to the onClick function, so a
 * holder-taking handler can run where no argument is given.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlin.jvm.internal.Lambda

internal class InputAdapterDelegateClick(
    val onClick: Function1<AdapterDelegateViewBindingViewHolder<*, *>, Unit>,
    val holder: AdapterDelegateViewBindingViewHolder<*, *>,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        onClick.invoke(holder)
    }
}
