/*
 * Claims an item for this delegate only when it is a TwoWrappedTextsListItem.
 */
package com.privovik.squireui.list.delegates

class TwoWrappedTextsItemMatcher : (Any?, List<Any>, Int) -> Boolean {
  override fun invoke(
    item: Any?,
    payloads: List<Any>,
    position: Int
  ) = item is TwoWrappedTextsListItem
}
