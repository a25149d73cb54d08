/*
 * Forwards inflation to a supplied binding factory, giving it a function type the delegate can
 * hold.
 */
package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

internal class TextInputInflateLambda(
    private val createBinding: (LayoutInflater, ViewGroup) -> ViewBinding,
) : (LayoutInflater, ViewGroup) -> ViewBinding {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): ViewBinding =
        createBinding(inflater, root)
}
