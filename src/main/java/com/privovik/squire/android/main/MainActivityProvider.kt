/*
 * Supplies the activity's mainViewModel to an injection binding, cast unchecked to T; both kind
 * values return the same object.
 */
package com.privovik.squire.android.main

import javax.inject.Provider

class MainActivityProvider<T>(
    private val activity: MainActivity,
    private val kind: Int,
) : Provider<T> {
    @Suppress("UNCHECKED_CAST")
    override fun get() = when (kind) {
        0 -> activity.mainViewModel
        else -> activity.mainViewModel
    } as T
}
