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
        p1: LayoutInflater,
        p2: ViewGroup
    ): ViewBinding = (bindingFactory(p1, p2) as ViewBinding)

}
