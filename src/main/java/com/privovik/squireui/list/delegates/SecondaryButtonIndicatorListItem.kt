/*
 * Describes a secondary-button list entry with its id as the unique key, a title, one decoration,
 * and enabled and processing flags. By default it has the None decoration, is enabled and is not
 * processing. equals and hashCode are written out over all five properties, so a difference in any
 * of them makes two entries unequal.
 */
package com.privovik.squireui.list.delegates

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecoration
import com.privovik.squireui.list.decoration.None

class SecondaryButtonIndicatorListItem(
  val id: String,
  override var decoration: Decoration = None,
  val title: Text,
  val isEnabled: Boolean = true,
  val isProcessing: Boolean = false,
) : SquireUniqueListItem(), HasDecoration {
  override val uniqueKey: String
    get() = id

  /**
   * Folds in the five hashes, multiplying by 31 at each step. On the JVM, Boolean hashes are 1231
   * and 1237, so two items that differ only in isProcessing get hashes 6 apart.
   */
  override fun hashCode(): Int =
    (((id.hashCode() * 31 +
        decoration.hashCode()) * 31 +
        title.hashCode()) * 31 +
        isEnabled.hashCode()) * 31 +
        isProcessing.hashCode()

  override fun toString() =
    "SecondaryButtonIndicatorListItem(" +
        "id=$id, " +
        "decoration=$decoration, " +
        "title=$title, " +
        "isEnabled=$isEnabled, " +
        "isProcessing=$isProcessing" +
        ")"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SecondaryButtonIndicatorListItem) return false

    if (id != other.id) return false
    if (decoration != other.decoration) return false
    if (title != other.title) return false
    if (isEnabled != other.isEnabled) return false
    if (isProcessing != other.isProcessing) return false

    return true
  }
}
