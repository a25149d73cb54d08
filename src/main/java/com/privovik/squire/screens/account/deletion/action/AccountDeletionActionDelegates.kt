/*
 * Builds the adapter delegate for one keep-reason row: it inflates the row's binding, and on each
 * bind fills the icon, title and description from the item, resolved against the row's context.
 */
package com.privovik.squire.screens.account.deletion.action

import com.privovik.squire.databinding.ItemAccountDeletionActionKeepReasonBinding
import com.privovik.squireui.list.SquireListItem
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun accountDeletionActionKeepReason() =
    adapterDelegateViewBinding<AccountDeletionActionKeepReasonListItem, SquireListItem, ItemAccountDeletionActionKeepReasonBinding>(
        { inflater, root -> ItemAccountDeletionActionKeepReasonBinding.inflate(inflater, root, false) }
    ) {
        // Runs on every bind, so a recycled row is fully overwritten.
        bind {
            binding.icon.setImageDrawable(item.icon.toDrawable(context))
            binding.title.setText(item.title.resolve(context))
            binding.description.setText(item.description.resolve(context))
        }
    }
