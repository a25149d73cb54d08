/*
 * True when the argument, cast to View, is VISIBLE; any non-View argument throws.
 */
package app.ui3

import android.view.View

object IsVisibleViewPredicate : Function1<Any, Boolean> {
    override operator fun invoke(p: Any): Boolean = (p as View).visibility == View.VISIBLE
}
