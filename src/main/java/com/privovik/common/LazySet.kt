package com.privovik.common

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property that starts at [initialValue] and runs [onSet] with each value written to it, after
 * it is stored; reading runs nothing.
 */
fun <T> lazySet(initialValue: T, onSet: (T) -> Unit = {}): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        private var value = initialValue

        override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = value
            onSet(value)
        }
    }
