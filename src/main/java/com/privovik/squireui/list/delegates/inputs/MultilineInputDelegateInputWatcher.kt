/*
 * Text-change callback tied to one holder; on each change it reads the id of the holder's current
 * item, cast to MultilineInputListItem, along with the new text.
 */
package com.privovik.squireui.list.delegates.inputs

import android.text.Editable
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlin.jvm.internal.Lambda

internal class MultilineInputDelegateInputWatcher(
      private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
) : Lambda<Unit>(1), Function1<Editable?, Unit> {
   override fun invoke(s: Editable?) {
      val id = (holder.item as MultilineInputListItem).id
      s?.toString()
      throw NullPointerException()
   }
}
