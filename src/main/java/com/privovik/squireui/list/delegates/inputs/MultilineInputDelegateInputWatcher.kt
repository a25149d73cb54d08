package com.privovik.squireui.list.delegates.inputs

import android.text.Editable
import jb.b_2
import kotlin.jvm.internal.Lambda

internal class MultilineInputDelegateInputWatcher(
      private val holder: b_2<*>,
) : Lambda<Unit>(1), Function1<Editable?, Unit> {
   override fun invoke(s: Editable?) {
      // The id is read, but this watcher always throws NullPointerException.
      val id = (holder.u() as MultilineInputListItem).id
      s?.toString()
      throw NullPointerException()
   }
}
