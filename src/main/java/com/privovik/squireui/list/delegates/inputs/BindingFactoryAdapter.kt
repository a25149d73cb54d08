package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import binding.LayoutBinding

/**
 * Widens a typed binding factory to the LayoutBinding signature; the produced T must implement
 * LayoutBinding or the cast throws ClassCastException.
 */
internal class BindingFactoryAdapter<T>(
    private val bindingFactory: (LayoutInflater, ViewGroup) -> T
) : (LayoutInflater, ViewGroup) -> LayoutBinding {

    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup
    ): LayoutBinding = (bindingFactory(p1, p2) as LayoutBinding)

}
