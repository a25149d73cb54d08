/*
 * Binds one ErrorListItem onto its error row. It sets the title and message text and shows or
 * hides the title and the retry button from the item's fields.
 */
package com.privovik.squireui.list.delegates

import android.content.Context
import com.privovik.squireui.databinding.ComponentItemErrorBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class ErrorItemDelegateBind(
  private val holder: AdapterDelegateViewBindingViewHolder<ErrorListItem, ComponentItemErrorBinding>,
): Function1<List<@kotlin.jvm.JvmSuppressWildcards Any?>, Unit> {
  /**
   * The payload list is ignored, so a partial rebind redraws every field.
   */
  override fun invoke(it: List<Any?>) {
    val context: Context = holder.context
    // 8 and 0 are View.GONE and View.VISIBLE, so a null title removes the title view from the
    // layout.
    holder.binding.textErrorItemTitle.setVisibility(if ((holder.item.title == null)) 8 else 0)
    holder.binding.textErrorItemTitle.setText(holder.item.title?.resolve(context))
    holder.binding.textErrorItemMessage.setText(holder.item.message.resolve(context))
    // The retry button is hidden only when retry is unavailable.
    holder.binding.buttonErrorItemAction.setVisibility(if (((holder.item.isRetryAvailable == false))) 8 else 0)
  }
}
