/*
 * A holder callback that does nothing: invoking it with any view holder leaves the holder
 * unchanged.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlin.jvm.internal.Lambda

class MultilineInputDelegateInlined1 : Lambda<Unit>(1), Function1<AdapterDelegateViewBindingViewHolder<*, *>, Unit> {
   override fun invoke(it: AdapterDelegateViewBindingViewHolder<*, *>) {
   }
}
