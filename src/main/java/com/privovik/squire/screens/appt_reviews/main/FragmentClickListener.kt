/*
 * Routes a click to one of three fragment actions chosen by kind: 0 dispatches CloseClicked and 1
 * dispatches BackChevronClicked.
 */
package com.privovik.squire.screens.appt_reviews.main

import android.view.View

class FragmentClickListener(
    private val fragment: ApptReviewsFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                fragment.dispatch(ApptReviews.Msg.CloseClicked())
            }

            1 -> {
                fragment.dispatch(ApptReviews.Msg.BackChevronClicked())
            }

            else -> {
                // Every kind other than 0 or 1, negative numbers included, shows the content
                // policy info.
                fragment.showContentPolicyInfo()
            }
        }
    }
}
