/*
 * Applied as a semantics block, this marks the node as a traversal group and registers the
 * key-to-index lookup. It then puts the scroll range on the vertical or horizontal axis, attaches
 * the optional scroll-by and scroll-to-index actions, and sets the collection info. Each property
 * is assigned on every invocation, so the receiver always reflects the current constructor values.
 */
package app.interop

import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.ScrollAxisRange
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.horizontalScrollAxisRange
import androidx.compose.ui.semantics.indexForKey
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.scrollBy
import androidx.compose.ui.semantics.scrollToIndex
import androidx.compose.ui.semantics.verticalScrollAxisRange

internal class RequestConfigurer(
    private val scope: SwitchedFunction,
    private val enabled: Boolean,
    private val title: ScrollAxisRange,
    private val icon: ComposeLambda?,
    private val listener: ((Int) -> Boolean)?,
    private val colors: CollectionInfo
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.isTraversalGroup = true
        // scope serves as the function that maps an item key to its index.
        semantics.indexForKey(scope)
        // enabled selects the vertical axis and false the horizontal one; title is the range in
        // both cases.
        if (enabled) {
            semantics.verticalScrollAxisRange = title
        } else {
            semantics.horizontalScrollAxisRange = title
        }
        if (icon != null) {
            // The scrollBy action is a ComposeLambda, which launches awaitLoad and reports true at
            // once, so the scroll counts as handled before it finishes.
            semantics.scrollBy(action = icon)
        }
        if (listener != null) {
            // The scroll-to-index action is added only when a listener is supplied.
            semantics.scrollToIndex(action = listener)
        }
        semantics.collectionInfo = colors
    }
}
