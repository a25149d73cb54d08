/*
 * Backs a fragment property with its arguments bundle, keyed by the property's name: a write
 * stores the value, creating the bundle when the fragment has none, and a read fetches it back.
 */
package com.privovik.common.utils

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A fragment's argument kept in its arguments bundle under the property's name, so that it
 * outlives the fragment's re-creation.
 */
class FragmentArgumentDelegate<T> : ReadWriteProperty<Fragment, T> {

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        thisRef.requireArguments().get(property.name) as T

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        // Parcelable is tested before Serializable, so a value that is both is stored as a
        // Parcelable; null removes the key.
        when (value) {
            null -> arguments.remove(property.name)
            is Parcelable -> arguments.putParcelable(property.name, value)
            is Serializable -> arguments.putSerializable(property.name, value)
            else -> throw IllegalArgumentException("${property.name} can't be kept in a Bundle")
        }
    }
}
