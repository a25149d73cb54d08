/*
 * Lazily creates a view binding on the first property read and caches it until the owner's
 * lifecycle is destroyed. getValue builds the binding through viewBinder. Unless the lifecycle is
 * already DESTROYED, it caches the binding and registers an observer. onDestroy unregisters that
 * observer and clears the cache through a post to the main looper, so code still running in the
 * same destroy pass reads the old binding. Subclasses decide which LifecycleOwner governs a
 * reference.
 */
package com.privovik.common.utils

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

abstract class ViewBindingProperty<in R, T : ViewBinding>(
    protected val viewBinder: (R) -> T
) : ReadOnlyProperty<R, T> {

    private val clearOnDestroyObserver = ClearOnDestroyLifecycleObserver()
    private var lifecycleOwnerRef: R? = null
    private var binding: T? = null

    override fun getValue(thisRef: R, property: KProperty<*>): T {
        binding?.let { return it }
        lifecycleOwnerRef = thisRef
        val lifecycle = getLifecycleOwner(thisRef).lifecycle
        val viewBinding = viewBinder(thisRef)

        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            // The binding is handed out but not kept, as the lifecycle is already over
            mainHandler.post { binding = null }
        } else {
            lifecycle.addObserver(clearOnDestroyObserver)
            binding = viewBinding
        }
        return viewBinding
    }

    protected abstract fun getLifecycleOwner(thisRef: R): LifecycleOwner

    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())
    }

    inner class ClearOnDestroyLifecycleObserver : DefaultLifecycleObserver {
        override fun onDestroy(lifecycleOwner: LifecycleOwner) {
            val localLifecycleOwnerRef = lifecycleOwnerRef

            // Returns early when no getValue has set the reference, or an earlier destroy already
            // cleared it.
            if (localLifecycleOwnerRef == null) return

            lifecycleOwnerRef = null

            getLifecycleOwner(localLifecycleOwnerRef).lifecycle
                .removeObserver(this@ViewBindingProperty.clearOnDestroyObserver)

            mainHandler.post { binding = null }
        }
    }
}
