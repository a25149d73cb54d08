/*
 * Wraps an inflate function and forwards both arguments to it unchanged, returning its result
 * typed only as ViewBinding.
 */
package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

class TextLabelInputListItemDelegateInlined2(val inflate: (LayoutInflater, ViewGroup) -> ViewBinding) :
    (LayoutInflater, ViewGroup) -> ViewBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): ViewBinding =
        inflate.invoke(inflater, parent)
}
