/*
 * Hands out the fragment's viewModel through the javax.inject Provider interface, and every kind
 * value, unlisted ones included, returns that same property.
 */
package com.privovik.squire.screens.auth_flow.flow

import javax.inject.Provider

class AuthFlowFragmentProvider(
    private val fragment: AuthFlowFragment,
    private val kind: Int
) : Provider<Any> {
    override fun get(): Any = when (kind) {
        0 -> fragment.viewModel
        1 -> fragment.viewModel
        2 -> fragment.viewModel
        3 -> fragment.viewModel
        else -> fragment.viewModel
    }
}
