/*
 * Adapts a two-argument binding factory into a function object that forwards the inflater and
 * parent group unchanged and returns the created ViewBinding.
 */
package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import kotlin.jvm.internal.Lambda
import androidx.viewbinding.ViewBinding

internal class InputAdapterDelegateDefault2(
    val create: Function2<LayoutInflater, ViewGroup, ViewBinding>,
) : Lambda<ViewBinding>(2), (LayoutInflater, ViewGroup) -> ViewBinding {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): ViewBinding {
        return create.invoke(inflater, root)
    }
}
