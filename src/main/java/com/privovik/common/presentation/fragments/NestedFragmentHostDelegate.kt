/*
 * Fills the host's containers with nested fragments whenever a lifecycle owner appears. For every
 * non-null owner the LiveData emits, the work waits until that owner reaches CREATED. Only then
 * does it read the providers, so it uses the current fragment manager, container map and
 * arguments. It commits one transaction covering all containers.
 */
package com.privovik.common.presentation.fragments

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

class NestedFragmentHostDelegate(
    lifecycleOwnerLiveData: LiveData<out LifecycleOwner>,
    private val fragmentManagerProvider: () -> FragmentManager,
    private val nestedFragmentsProvider: () -> Map<Class<out Fragment>, ViewGroup>,
    private val argumentsProvider: () -> Bundle?,
) {

    init {
        // observeForever ties the observer to no lifecycle, and nothing here removes it.
        lifecycleOwnerLiveData.observeForever(Observer<LifecycleOwner?> {
            if (it != null) {
                it.lifecycleScope.launchWhenCreated {
                    val nestedFragmentsProvider = nestedFragmentsProvider()

                    if (nestedFragmentsProvider.isNotEmpty()) {
                        val fragmentManager = fragmentManagerProvider()

                        val transaction = fragmentManager.beginTransaction()
                        for ((fragment, container) in nestedFragmentsProvider) {
                            val existingFragment = fragmentManager.findFragmentById(container.id)
                            // A container that already holds a fragment has that fragment
                            // reattached, so a repeat emission adds no duplicate.
                            if (existingFragment == null) {
                                transaction.add(container.id, fragment, argumentsProvider())
                            } else {
                                transaction.attach(existingFragment)
                            }
                        }
                        transaction.commit()
                    }
                }
            }
        })
    }
}
