/*
 * Starts a fragment's postponed enter transition once its list adapter first applies a list, so
 * the transition waits until there is content.
 */
@file:JvmName("SquireListAdapterKt")

package com.privovik.squireui.list

import com.privovik.common.presentation.fragments.EffektFragment
import androidx.recyclerview.widget.AsyncListDiffer

fun EffektFragment<*, *, *>.startPostponedTransitionOnLayout(view: SquireRecyclerView) {
    val adapter = view.adapter
    val listener = object : AsyncListDiffer.ListListener<SquireListItem> {
        override fun onCurrentListChanged(previous: List<SquireListItem>, current: List<SquireListItem>) {
            // Removing itself makes this fire only once; posting runs the start later on the
            // view's thread rather than inside the differ callback.
            view.adapter.removeListListener(this)
            view.post {
                startPostponedEnterTransition()
            }
        }
    }
    adapter.addListListener(listener)
}
