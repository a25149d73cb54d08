/*
 * Inflates the duration row's view binding without attaching it to the parent, so the RecyclerView
 * does the attaching itself.
 */
package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squireui.databinding.ComponentItemInputDurationBinding

internal object DurationInputBindingFactory : Function2<LayoutInflater, ViewGroup, ComponentItemInputDurationBinding> {

    override fun invoke(inflater: LayoutInflater, root: ViewGroup): ComponentItemInputDurationBinding {
        return ComponentItemInputDurationBinding.inflate(inflater, root, false)
    }
}
