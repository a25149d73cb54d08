/*
 * Base class for views whose life follows a fragment's view lifecycle. It also acts as a read-only
 * property delegate that returns itself, so a property delegated to it yields the delegate. Its
 * init block observes viewLifecycleOwnerLiveData. For each non-null owner it adds an observer: on
 * ON_CREATE it resolves the container through rootProvider, calls createView, stores the view and
 * adds it. On ON_DESTROY it calls destroyView, then removes and forgets the view. Subclasses
 * supply only createView and destroyView.
 */
package com.privovik.common.presentation.fragments.delegates

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.privovik.common.utils.removeFromParent
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

abstract class FragmentUiDelegate<T : Any>(val fragment: Fragment, val rootProvider: () -> Any?) : ReadOnlyProperty<Fragment, T> {
    /**
     * Holds the current view from ON_CREATE to ON_DESTROY and null otherwise.
     */
    var view: View? = null

    init {
        // Adds the delegate's view on each view lifecycle's ON_CREATE and removes it on ON_DESTROY.
        fragment.viewLifecycleOwnerLiveData.observeForever { owner ->
            owner?.lifecycle?.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        Lifecycle.Event.ON_CREATE -> {
                            // Throws if the provider returns null or anything that is not a
                            // ViewGroup. The provider must be able to give the container as soon
                            // as the view lifecycle is created.
                            val container = rootProvider.invoke() as ViewGroup
                            val createdView = this@FragmentUiDelegate.createView(container)
                            this@FragmentUiDelegate.view = createdView
                            container.addView(createdView)
                        }
                        Lifecycle.Event.ON_DESTROY -> {
                            // destroyView runs before the view is detached, so subclasses release
                            // their references first.
                            this@FragmentUiDelegate.destroyView()
                            this@FragmentUiDelegate.view?.removeFromParent()
                            this@FragmentUiDelegate.view = null
                        }
                        else -> {
                        }
                    }
                }
            })
        }
    }

    /**
     * Returns this delegate itself, cast to T.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return resolveValue(thisRef, property)
    }

    // The delegate itself is the property's value.
    fun resolveValue(thisRef: Fragment, property: KProperty<*>): T = this as T

    abstract fun createView(container: ViewGroup): View

    abstract fun destroyView()
}
