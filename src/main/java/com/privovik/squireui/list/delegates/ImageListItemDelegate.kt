@file:JvmName("ImageListItemKt")

package com.privovik.squireui.list.delegates

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * Provides a delegate built by [adapterDelegateViewBinding] that displays [ImageListItem]
 */
fun imageItemDelegate(onClick: (ImageListItem) -> Unit) =
    adapterDelegateViewBinding<ImageListItem, Any, com.privovik.squireui.databinding.ComponentItemImageBinding>(
        ImageListBindingFactory,
        ImageListIsForViewType(),
        ImageListParentInflater,
        ImageListBinder(onClick)
    )
