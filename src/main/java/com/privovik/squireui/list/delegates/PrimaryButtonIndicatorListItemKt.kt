@file:JvmName("PrimaryButtonIndicatorListItemKt")

package com.privovik.squireui.list.delegates

import com.privovik.squireui.databinding.ComponentPrimaryButtonIndicatorBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * This method define the button delegate.
 *
 * @param onClick: the callback passed to the click listener of the button.
 */
fun primaryButtonIndicatorItemDelegate(onClick: (PrimaryButtonIndicatorListItem) -> Unit) =
        adapterDelegateViewBinding<PrimaryButtonIndicatorListItem, Any, ComponentPrimaryButtonIndicatorBinding>(
                viewBinding = PrimaryButtonInflater,
                on = PrimaryButtonIndicatorMatcher(),
                layoutInflater = PrimaryButtonParentFactory,
                block = PrimaryButtonBinder(onClick = onClick)
        )
