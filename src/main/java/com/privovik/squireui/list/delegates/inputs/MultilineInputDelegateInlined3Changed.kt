/*
 * Applies a list item's state to its input view on each bind. It first hands the change payload to
 * onChange, then may schedule focus, and then pushes editability, error, hint, title, title hint,
 * background and value into the input found in the binding.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.common.utils.setEditable
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import kotlin.jvm.internal.Lambda
import androidx.viewbinding.ViewBinding

class MultilineInputDelegateInlined3Changed(
      val onChange: Function2<AdapterDelegateViewBindingViewHolder<*, *>, ItemChange?, Unit>,
      val holder: AdapterDelegateViewBindingViewHolder<*, *>,
      val findInput: Function1<ViewBinding, SquireInput<*>>,
) : Lambda<Unit>(1), Function1<List<Any>, Unit> {
   override fun invoke(payloads: List<Any>) {
      // An empty payload list means a full bind and passes null. Otherwise only the first payload
      // is used, cast to ItemChange, so payloads [a, b] give onChange the value a.
      onChange.invoke(holder, if (payloads.isEmpty()) null else payloads[0] as ItemChange)
      val binding = holder.binding
      val input = findInput.invoke(binding)
      // Focus is requested only on full binds, so partial updates do not steal focus; posting
      // delays the request until the view's queue runs.
      if (payloads.isEmpty() && (holder.item as InputListItem<*>).shouldFocus) {
         val runnable = MultilineInputDelegateFocusTask(input)
         input.post(runnable)
      }
      val isEnabled = (holder.item as InputListItem<*>).isEditable
      input.setEditable(isEnabled)
      input.setError((holder.item as InputListItem<*>).error?.resolve(input.context))
      input.setHint((holder.item as InputListItem<*>).hint)
      val resText = (holder.item as InputListItem<*>).title
      val context = input.context
      val text = resText.resolve(context)
      input.setTitle(text)
      val textRes = (holder.item as InputListItem<*>).titleHint
      val resText2 = textRes?.resolve(input.context)
      input.setTitleHint(resText2)
      (holder.item as InputListItem<*>).backgroundImage?.let {
         val context = input.context
         val drawableHandler = it.toDrawable(context)
         input.setInputBackground(drawableHandler)
      }
      // The value is set last, after the other properties.
      val any = (holder.item as InputListItem<*>).inputValue
      (input as SquireInput<Any?>).setInputValue(any)
   }
}
