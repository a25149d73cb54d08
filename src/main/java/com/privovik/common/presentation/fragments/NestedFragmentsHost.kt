package com.privovik.common.presentation.fragments

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.b0_2
import com.privovik.squire.android.main.MainActivity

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
 * The owner LiveData is built from the activity with b0_2. Nested fragments go into the activity's
 * support fragment manager.
 */
fun MainActivity.attachToActivity(
    activity: MainActivity,
    argumentsProvider: () -> Bundle?,
) =
    createNestedFragmentHostDelegate(
        lifecycleOwnerLiveData = b0_2(activity),
        fragmentManagerProvider = activity::getSupportFragmentManager,
        argumentsProvider = argumentsProvider
    )

/**
 * Follows the fragment's view lifecycle, so nested fragments are re-checked each time the view is
 * recreated. They go into the child fragment manager and receive the fragment's own arguments.
 */
fun NestedFragmentsHost.attachToFragment(
    fragment: EffektFragment
) =
    createNestedFragmentHostDelegate(
        lifecycleOwnerLiveData = fragment.viewLifecycleOwnerLiveData,
        fragmentManagerProvider = fragment::getChildFragmentManager,
        argumentsProvider = fragment::getArguments
    )
