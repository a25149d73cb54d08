/*
 * Builds the adapter delegate that renders DecoratedListItem entries of a SquireListItem list
 * using the decorated item layout.
 */
@file:JvmName("DecoratedListItemKt")

package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ComponentItemDecoratedBinding
import com.privovik.squireui.list.SquireListItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * The layout is inflated without being attached to the parent. The empty setup block means nothing
 * is bound per item, so the view stays static.
 */
fun decoratedItemDelegate(): AdapterDelegate<List<SquireListItem>> {
    return adapterDelegateViewBinding<DecoratedListItem, SquireListItem, ComponentItemDecoratedBinding>(
        { inflater, root -> ComponentItemDecoratedBinding.inflate(inflater, root, false) }
    ) {
    }
}
