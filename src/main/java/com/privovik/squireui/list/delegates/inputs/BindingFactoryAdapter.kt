package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Widens a typed binding factory to the ViewBinding signature; the produced T must implement
 * ViewBinding or the cast throws ClassCastException.
 */
internal class BindingFactoryAdapter<T>(
    private val bindingFactory: (LayoutInflater, ViewGroup) -> T
) : (LayoutInflater, ViewGroup) -> ViewBinding {

    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewBinding = (bindingFactory(inflater, parent) as ViewBinding)

}
