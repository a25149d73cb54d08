package com.privovik.common

import androidx.fragment.app.Fragment

/** A value of the fragment's view, built on the first read and dropped with the view. */
fun <T> Fragment.lifecycleLazy(initializer: () -> T): LifecycleVar<T> = lifecycleVar(initializer)
