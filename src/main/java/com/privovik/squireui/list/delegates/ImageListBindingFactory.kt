/*
 * Singleton factory that inflates the image row layout without attaching it to the parent, then
 * wraps the result in its generated view binding.
 */
package com.privovik.squireui.list.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squireui.R
import com.privovik.squireui.databinding.ComponentItemImageBinding

internal object ImageListBindingFactory :
    (LayoutInflater, ViewGroup) -> ComponentItemImageBinding {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): ComponentItemImageBinding {
        val view = inflater.inflate(R.layout.component_item_image, root, false)
        return ComponentItemImageBinding.bind(view)
    }
}
