package com.privovik.common.utils

import android.os.Parcel
import kotlinx.parcelize.Parceler

/**
 * A parceler that keeps its value out of the parcel: nothing is written, and reading gives back
 * [value], the default the state starts from.
 */
abstract class TransientParceler<T>(private val value: T) : Parceler<T> {

    override fun create(parcel: Parcel): T = value

    override fun T.write(parcel: Parcel, flags: Int) = Unit
}
