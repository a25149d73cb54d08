@file:JvmName("SquireListAdapterKt")

package com.privovik.squireui.list

import com.privovik.common.presentation.fragments.EffektFragment
import l4.e_2

fun EffektFragment.startPostponedTransitionOnLayout(view: SquireRecyclerView) {
    val adapter = view.adapter
    // Removes itself on its first callback, so the transition starts only once.
    val listener = object : e_2 {
        override fun a(previous: List<Any?>, current: List<Any?>) {
            view.adapter.o0.d.remove(this)
            // Posted so it runs after the new list is laid out.
            view.post {
                startPostponedEnterTransition()
            }
        }
    }
    adapter.o0.d.add(listener)
}
