/*
 * Describes a list entry that holds its own nested list of SquireListItem values plus decorations,
 * with its id as the unique key. Equality and hashing are written by hand over all three
 * properties, so two entries with the same id, children and decorations compare equal.
 */
package com.privovik.squireui.list.delegates

import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

class RecyclerViewListItem(
  val id: String,
  val listItems: List<SquireListItem>,
  override var decorations: List<Decoration> = emptyList()
) : SquireUniqueListItem(), HasDecorations {
  override val uniqueKey: String
    get() = id

  /**
   * Hashes exactly the properties that equals checks, so equal items always hash alike. The list
   * hashes come from their elements, not from object identity.
   */
  override fun hashCode(): Int =
    (id.hashCode() * 31 + listItems.hashCode()) * 31 + decorations.hashCode()

  override fun toString() =
    "RecyclerViewListItem(id=$id, listItems=$listItems, decorations=$decorations)"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RecyclerViewListItem) return false

    if (id != other.id) return false
    if (listItems != other.listItems) return false
    if (decorations != other.decorations) return false

    return true
  }
}
