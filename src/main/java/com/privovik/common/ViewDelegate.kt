package com.privovik.common

import androidx.fragment.app.Fragment

/**
 * A value of the fragment's view, built on the first read while the view exists and dropped with
 * it; null when read without a view.
 */
fun <T> Fragment.viewDelegate(initializer: () -> T): LifecycleVar<T?> =
    lifecycleVarForFragment(this, true, {}, initializer)
