/*
 * Forwards a click on a list row to the given callback, passing the id of the holder's current
 * item as read at click time.
 */
package com.privovik.squireui.list.delegates

import android.view.View
import com.privovik.surveys.steps.ButtonItem
import com.privovik.surveys.steps.FaceItem
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

public class ItemClickListener(
  terms: (Any) -> Unit,
  ctx: AdapterDelegateViewBindingViewHolder<*, *>,
  types: Int
) : View.OnClickListener {

  val binding = ctx
  val type = types
  val onClick: (Any) -> Unit = terms

  override fun onClick(v: View?) {
    // Codes 0 to 3 cast to ImageListItem, PrimaryButtonListItem, TextBlockListItem and ButtonItem,
    // any other code to FaceItem, so the item must match its code.
    when (type) {
      0 -> onClick.invoke((binding.item as ImageListItem).id)
      1 -> onClick.invoke((binding.item as PrimaryButtonListItem).id)
      2 -> onClick.invoke((binding.item as TextBlockListItem).id)
      3 -> onClick.invoke((binding.item as ButtonItem).id)
      else -> onClick.invoke((binding.item as FaceItem).id)
    }
  }
}
