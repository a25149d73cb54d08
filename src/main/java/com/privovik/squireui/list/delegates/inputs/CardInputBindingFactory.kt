/*
 * Wraps a binding-creation function as a callable object, so inflation can be passed wherever a
 * (LayoutInflater, ViewGroup) -> B is expected.
 */
package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

internal class CardInputBindingFactory<B : ViewBinding>(
    private val create: (LayoutInflater, ViewGroup) -> B,
) : (LayoutInflater, ViewGroup) -> B {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): B = create.invoke(inflater, root)
}
