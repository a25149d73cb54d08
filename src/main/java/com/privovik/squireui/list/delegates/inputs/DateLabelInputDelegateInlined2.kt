/*
 * Adapts a view factory that returns Any to one returning ViewBinding by casting the result; a
 * factory that returns anything other than a ViewBinding throws ClassCastException when invoked.
 */
package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import kotlin.jvm.internal.Lambda

public class DateLabelInputDelegateInlined2(
    public val createView: (LayoutInflater, ViewGroup) -> Any,
) : Lambda<ViewBinding>(2), (LayoutInflater, ViewGroup) -> ViewBinding {
    public override operator fun invoke(inflater: LayoutInflater, root: ViewGroup): ViewBinding {
        return createView.invoke(inflater, root) as ViewBinding
    }
}
