package com.privovik.common

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/**
 * A [LifecycleVar] that lives with the fragment's view: built when the view is created (or on the
 * first read when isLazy) and released through the destructor when the view is destroyed.
 */
fun <T> lifecycleVarForFragment(
    fragment: Fragment,
    isLazy: Boolean,
    destructor: (T) -> Unit,
    constructor: () -> T
): LifecycleVar<T> =
    LifecycleVar(fragment.viewLifecycleOwnerLiveData, isLazy, constructor, destructor)

/**
 * A [LifecycleVar] that lives with the activity itself, from its creation to its destruction.
 */
fun <T> lifecycleVarForActivity(
    activity: ComponentActivity,
    isLazy: Boolean,
    destructor: (T) -> Unit,
    constructor: () -> T
): LifecycleVar<T> =
    LifecycleVar(MutableLiveData<LifecycleOwner?>(activity), isLazy, constructor, destructor)

/**
 * A value of the fragment's view, built on the first read and dropped with the view.
 */
fun <T> Fragment.lifecycleVar(initializer: () -> T): LifecycleVar<T> =
    lifecycleVarForFragment(this, true, {}, initializer)

/**
 * A value of the activity, built on the first read and dropped when the activity is destroyed.
 */
fun <T> ComponentActivity.lifecycleVar(initializer: () -> T): LifecycleVar<T> =
    lifecycleVarForActivity(this, true, {}, initializer)
