/*
 * Base for Fragment property delegates that follow the host fragment's view lifecycle. For each
 * view lifecycle the fragment creates, it adds an observer that checks the root on ON_CREATE and
 * calls onHostViewDestroyed on ON_DESTROY. When used with `by`, getValue returns the delegate
 * itself.
 */
package com.privovik.common.presentation.fragments.delegates

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Property delegate bound to the view lifecycle of the hosting Fragment.
 *
 * It observes the host Fragment view and calls [onHostViewDestroyed] when that view is destroyed.
 */
internal abstract class FragmentDelegate<T>(
    protected val fragment : Fragment,
    private val rootProvider: () -> View,
) : ReadOnlyProperty<Fragment, T> {

    init {
        // The LiveData emits null when there is no view, and only non-null owners get an observer.
        // A new observer is added each time the view is recreated.
        fragment.viewLifecycleOwnerLiveData.observeForever {
            it?.lifecycle?.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(
                    source : LifecycleOwner,
                    event : Lifecycle.Event,
                ) {
                    when (event) {
                        Lifecycle.Event.ON_CREATE -> {
                            // The result is discarded; the cast throws ClassCastException if the
                            // root is not a ViewGroup.
                            rootProvider.invoke() as ViewGroup
                        }
                        Lifecycle.Event.ON_DESTROY -> {
                            onHostViewDestroyed()
                        }
                        else -> {
                            //no op
                        }
                    }
                }

            })
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(
        thisRef: Fragment,
        property: KProperty<*>,
    ) : T {

        return this as T
    }

    abstract fun onHostViewDestroyed()
}
