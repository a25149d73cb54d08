/*
 * Builds an adapter delegate that binds a ButtonListItem's text, background colour and shape to an
 * inflated button view.
 */
@file:JvmName("ButtonListItemKt")

package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ComponentItemButtonBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * The listener is set once per holder but reads item on each click, so the bound item's action
 * runs, and a null onClick does nothing.
 */
fun buttonItemDelegate() = adapterDelegateViewBinding<ButtonListItem, Any, ComponentItemButtonBinding>(
    { inflater, root -> ComponentItemButtonBinding.inflate(inflater, root, false) },
    block = {
        itemView.setOnClickListener { item.onClick?.invoke() }
        bind {
            with(binding) {
                root.text = item.title.resolve(context)
                root.setBackgroundColor(item.buttonColor.resolve(context))

                with (root) {
                    // The item's shape is applied to the view's current shape model, and the
                    // result replaces it.
                    shapeAppearanceModel = item.shape.apply(this@adapterDelegateViewBinding.context, shapeAppearanceModel)
                }
            }
        }
    }
)
