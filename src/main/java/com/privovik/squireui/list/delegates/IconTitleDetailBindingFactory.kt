/*
 * Inflates the icon-title-detail row binding under the given parent without attaching it, because
 * RecyclerView adds item views itself.
 */
package com.privovik.squireui.list.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squireui.databinding.ComponentItemIconTitleDetailBinding

class IconTitleDetailBindingFactory :
    (LayoutInflater, ViewGroup) -> ComponentItemIconTitleDetailBinding {
    override fun invoke(
        inflater: LayoutInflater,
        root: ViewGroup,
    ): ComponentItemIconTitleDetailBinding =
        ComponentItemIconTitleDetailBinding.inflate(inflater, root, false)
}
