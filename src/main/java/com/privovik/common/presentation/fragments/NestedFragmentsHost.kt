package com.privovik.common.presentation.fragments

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

/**
 * A screen or activity that puts fragments of its own into some of its containers.
 */
interface NestedFragmentsHost {
    /** Each fragment class, with the container it goes into. */
    fun getNestedFragments(): Map<Class<out Fragment>, ViewGroup>
}

/**
 * The nested-fragment map is read through getNestedFragments on every emission, not captured once.
 */
fun NestedFragmentsHost.createNestedFragmentHostDelegate(
    lifecycleOwnerLiveData: LiveData<out LifecycleOwner>,
    fragmentManagerProvider: () -> FragmentManager,
    argumentsProvider: () -> Bundle?,
): NestedFragmentHostDelegate =
    NestedFragmentHostDelegate(
        lifecycleOwnerLiveData = lifecycleOwnerLiveData,
        fragmentManagerProvider = fragmentManagerProvider,
        nestedFragmentsProvider = ::getNestedFragments,
        argumentsProvider = argumentsProvider
    )

/**
 * The owner LiveData is a MutableLiveData built from the activity. Nested fragments go into the activity's
 * support fragment manager.
 */
fun NestedFragmentsHost.attachToActivity(
    activity: FragmentActivity,
    argumentsProvider: () -> Bundle?,
) =
    createNestedFragmentHostDelegate(
        lifecycleOwnerLiveData = MutableLiveData<LifecycleOwner>(activity),
        fragmentManagerProvider = activity::getSupportFragmentManager,
        argumentsProvider = argumentsProvider
    )

/**
 * Follows the fragment's view lifecycle, so nested fragments are re-checked each time the view is
 * recreated. They go into the child fragment manager and receive the fragment's own arguments.
 */
fun NestedFragmentsHost.attachToFragment(
    fragment: EffektFragment<*, *, *>
) =
    createNestedFragmentHostDelegate(
        lifecycleOwnerLiveData = fragment.viewLifecycleOwnerLiveData,
        fragmentManagerProvider = fragment::getChildFragmentManager,
        argumentsProvider = fragment::getArguments
    )

/**
 * Puts the activity's nested fragments into their containers once it is created.
 */
fun <T> setupNestedFragments(host: T, argumentsProvider: () -> Bundle?) where T : FragmentActivity, T : NestedFragmentsHost {
    host.attachToActivity(host, argumentsProvider)
}
