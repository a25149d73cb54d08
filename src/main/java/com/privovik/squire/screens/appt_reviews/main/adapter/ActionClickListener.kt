/*
 * Wraps a no-argument callback as a view click listener, so each click runs the callback exactly
 * once. The kind value picks a when branch, but all eighteen branches, else included, run the same
 * action.
 */
package com.privovik.squire.screens.appt_reviews.main.adapter

import android.view.View

class ActionClickListener(
    private val action: () -> Unit,
    private val kind: Int
) : View.OnClickListener {
    /**
     * The outcome does not depend on kind. The safe cast to Unit is applied to the callback's
     * result, and that result is then discarded.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> (action.invoke() as? Unit)
            1 -> (action.invoke() as? Unit)
            2 -> (action.invoke() as? Unit)
            3 -> (action.invoke() as? Unit)
            4 -> (action.invoke() as? Unit)
            5 -> (action.invoke() as? Unit)
            6 -> (action.invoke() as? Unit)
            7 -> (action.invoke() as? Unit)
            8 -> (action.invoke() as? Unit)
            9 -> (action.invoke() as? Unit)
            10 -> (action.invoke() as? Unit)
            11 -> (action.invoke() as? Unit)
            12 -> (action.invoke() as? Unit)
            13 -> (action.invoke() as? Unit)
            14 -> (action.invoke() as? Unit)
            15 -> (action.invoke() as? Unit)
            16 -> (action.invoke() as? Unit)
            else -> (action.invoke() as? Unit)
        }
    }
}
