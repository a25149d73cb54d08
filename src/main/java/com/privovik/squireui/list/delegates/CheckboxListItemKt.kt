/*
 * Builds an adapter delegate that binds a CheckboxListItem's title, checked and enabled state and
 * check-mark side to a checkbox view, and sends clicks to the item's optional onClick.
 */
@file:JvmName("CheckboxListItemKt")

package com.privovik.squireui.list.delegates

import com.privovik.squireui.R
import com.privovik.squireui.databinding.ComponentItemCheckboxBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun checkboxItemDelegate() = adapterDelegateViewBinding<CheckboxListItem, Any, ComponentItemCheckboxBinding>(
    { inflater, root -> ComponentItemCheckboxBinding.inflate(inflater, root, false) },
    block = {
        with (binding.root) {
            setOnClickListener { item.onClick?.invoke() }
        }
        bind {
            with(binding.root) {
                // Each branch sets all four drawable slots and passes 0 for the unused ones, so a
                // recycled view that switches side loses its old mark.
                when (item.gravity) {
                    CheckboxListItem.CheckboxGravity.RIGHT ->  {
                        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_mark, 0)
                    }
                    CheckboxListItem.CheckboxGravity.LEFT -> {
                        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark, 0, 0, 0)
                    }
                }

                text = item.title.resolve(this@adapterDelegateViewBinding.context)
                
                // Both are set on every bind, so no state carries over from a recycled item.
                isChecked = item.checked
                isEnabled = item.enabled
            }
        }
    },
)
