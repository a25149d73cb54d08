/*
 * A singleton predicate that is true for any View and false for null.
 */
package app.ui3

import android.view.View

object IsViewPredicate : Function1<Any?, Boolean> {
    override operator fun invoke(p: Any?): Boolean = p is View
}
