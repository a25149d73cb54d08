@file:JvmName("ImageListItemKt")

package com.privovik.squireui.list.delegates

import adapterdelegates.BindingDelegate

/**
 * Provides a [BindingDelegate] that displays [ImageListItem]
 */
fun imageItemDelegate(onClick: (ImageListItem) -> Unit) =
    BindingDelegate(
        ImageListBindingFactory,
        ImageListIsForViewType(),
        ImageListBinder(onClick),
        ImageListParentInflater
    )
