/*
 * Provider that returns the host fragment's BookingFlowViewModel on each get, cast to the listener
 * type T that the binding requested. Every index takes the same branch. Because T is erased, the
 * unchecked cast does not fail here; a mismatched type fails only where the caller uses the
 * result.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import javax.inject.Provider

class FragmentViewModelProvider<T>(
    val fragment: BookingFlowFragment,
    val index: Int
) : Provider<T> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        return when (index) {
            1 -> fragment.viewModel
            2 -> fragment.viewModel
            3 -> fragment.viewModel
            4 -> fragment.viewModel
            5 -> fragment.viewModel
            6 -> fragment.viewModel
            7 -> fragment.viewModel
            8 -> fragment.viewModel
            9 -> fragment.viewModel
            10 -> fragment.viewModel
            11 -> fragment.viewModel
            12 -> fragment.viewModel
            0 -> fragment.viewModel
            else -> fragment.viewModel
        } as T
    }
}
