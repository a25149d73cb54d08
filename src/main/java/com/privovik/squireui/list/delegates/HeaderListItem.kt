/*
 * Describes a section header row with a title, an optional action and a loading flag. Its id
 * serves as the unique key.
 */
package com.privovik.squireui.list.delegates

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecoration
import com.privovik.squireui.list.decoration.None

/**
 * Being a data class, equality includes onActionClick, and lambdas compare by reference, so
 * headers with freshly created lambdas never compare equal.
 */
public data class HeaderListItem(
   val id: String,
   val title: Text,
   val actionTitle: Text = Text.PlainText.EMPTY,
   val isLoading: Boolean = false,
   override var decoration: Decoration = None,
   val onActionClick: () -> Unit = {}
) : SquireUniqueListItem(), HasDecoration {
   override val decorations: List<Decoration>
      get() = listOf(decoration)

   override val uniqueKey: String
      get() = id
}
