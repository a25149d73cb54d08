/*
 * Wraps a two-argument inflation lambda in another lambda of the same shape that forwards the
 * inflater and parent unchanged.
 */
package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

internal fun <T : ViewBinding> InflaterBindingFactory(factory: (LayoutInflater, ViewGroup) -> T): (LayoutInflater, ViewGroup) -> T =
    { inflater, root -> factory(inflater, root) }
