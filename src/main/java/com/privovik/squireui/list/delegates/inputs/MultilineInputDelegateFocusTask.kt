/*
 * Defers a focus request: when run, it asks the wrapped input to take input focus.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.inputs.SquireInput

class MultilineInputDelegateFocusTask(
      private val input: SquireInput<*>,
) : Runnable {
   override fun run() {
      input.requestInputFocus()
   }
}
