/*
 * Parcelable holder for arguments that may not exist yet: Content carries them, WaitingForArgs
 * stands for none, and argsOrNull returns them or null.
 */
package com.privovik.common.utils

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class OptionalArgs<out T : Parcelable> : Parcelable {
    @Parcelize
    data class Content<T : Parcelable>(val args: T) : OptionalArgs<T>()

    @Parcelize
    data object WaitingForArgs : OptionalArgs<Nothing>()

    fun argsOrNull(): T? =
        if (this is Content) {
            args
        } else {
            null
        }
}
