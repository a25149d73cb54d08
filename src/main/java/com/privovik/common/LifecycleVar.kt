/*
 * A property delegate whose value follows the lifecycle of whatever owner the given LiveData
 * currently holds. Each owner the LiveData delivers gets this delegate added as a lifecycle
 * observer. onCreate fills the value eagerly unless isLazy is set, getValue fills it on first
 * read, and onDestroy clears it. Each time a held value is replaced or dropped, the old value is
 * passed with onClear to nullableInvoke.
 */
package com.privovik.common

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class LifecycleVar<T>(
    lifecycleOwnerLiveData: LiveData<LifecycleOwner?>,
    val isLazy: Boolean,
    val initializer: () -> T,
    val onClear: (T) -> Unit
) : ReadWriteProperty<Any, T>, DefaultLifecycleObserver {

    private var lifecycleOwner: LifecycleOwner? = null
    private var initialized = false
    private var value: T? = null

    init {
        // The observer stays registered for good, so every later owner gets this delegate added to
        // its lifecycle, and lifecycleOwner always points at the newest one.
        lifecycleOwnerLiveData.observeForever {
            it?.lifecycle?.addObserver(this)
            lifecycleOwner = it
        }
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        val lifecycle = lifecycleOwner?.lifecycle
        // With no owner yet or a destroyed lifecycle, nothing is initialized and the stored value
        // is returned as it stands, which can be null cast to T.
        if (lifecycle != null &&
            lifecycle.currentState != Lifecycle.State.DESTROYED && !initialized
        ) {
            // The flag is set before initializer runs, so if initializer throws, the flag stays
            // set and the old value is kept.
            initialized = true
            val oldReference = value
            val newValue = initializer()
            nullableInvoke(oldReference, onClear)
            value = newValue
        }

        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, newValue: T) {
        val lifecycle = lifecycleOwner?.lifecycle
        // A write is dropped only when an owner is known and its lifecycle is destroyed; before
        // any owner arrives, writes are stored.
        if (lifecycleOwner != null &&
            (lifecycle == null ||
                    lifecycle.currentState == Lifecycle.State.DESTROYED)
        ) return
        initialized = true
        val oldReference = value
        nullableInvoke(oldReference, onClear)
        value = newValue
    }

    override fun onCreate(owner: LifecycleOwner) {
        if (!initialized && !isLazy) {
            initialized = true
            val oldReference = value
            val newValue = initializer()
            nullableInvoke(oldReference, onClear)
            value = newValue
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Removing the observer stops a destroyed lifecycle from calling back, and resetting
        // initialized lets the next owner's onCreate or the next read fill the value again.
        owner.lifecycle.removeObserver(this)
        nullableInvoke(value, onClear)
        value = null
        initialized = false
    }
}
