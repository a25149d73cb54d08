package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputMultilineBinding
import jb.b_2
import kotlin.jvm.internal.Lambda

internal class MultilineInputDelegateInitializer : Lambda<Unit>(0), Function1<b_2<*>, Unit> {
   /**
    * Attaches one text watcher per holder, so it must not run again for the same view.
    */
   override fun invoke(holder: b_2<*>) {
      (holder.u as ComponentItemInputMultilineBinding).root.addOnTextChangedListener(MultilineInputDelegateInputWatcher(holder))
   }
}
