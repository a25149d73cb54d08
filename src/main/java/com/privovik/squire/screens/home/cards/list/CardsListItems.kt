/*
 * Defines the two kinds of row in the card list and the delegates that bind them; callbacks
 * receive the card of the row at the moment of the click.
 */
package com.privovik.squire.screens.home.cards.list

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.privovik.common.data.payment.cards.PaymentCard
import com.privovik.squire.R
import com.privovik.squire.databinding.ItemCardsListAddNewCardBinding
import com.privovik.squire.databinding.ItemCardsListCardBinding
import com.privovik.squireui.list.SquireListItem

data class CardsListCardItem(val card: PaymentCard, val isSelected: Boolean) : SquireListItem {
    /**
     * Rows match by card id, so a change of selection rebinds the same row instead of replacing
     * it; content compares the whole item, isSelected included.
     */
    override fun isSameItem(item: SquireListItem) = item is CardsListCardItem && item.card.id == card.id
    override fun isContentSame(item: SquireListItem) = item == this
}

object CardsListAddNewCardItem : SquireListItem {
    /**
     * A single object, so identity is enough for both checks.
     */
    override fun isSameItem(item: SquireListItem) = item === this
    override fun isContentSame(item: SquireListItem) = item === this
}

/** A card row: tapping it makes the card the default, the delete button removes it. */
fun cardsListCardDelegate(onSelect: (PaymentCard) -> Unit, onDelete: (PaymentCard) -> Unit) =
    adapterDelegateViewBinding<CardsListCardItem, SquireListItem, ItemCardsListCardBinding>(
        { inflater, root -> ItemCardsListCardBinding.inflate(inflater, root, false) }
    ) {
        // Listeners are set once per view holder and read item when clicked, so a recycled row
        // acts on the card bound to it at that time.
        binding.root.setOnClickListener { onSelect(item.card) }
        binding.delete.setOnClickListener { onDelete(item.card) }
        bind {
            binding.title.text = context.getString(R.string.cards_list_card_title, item.card.brand.value, item.card.last4)
            binding.expiry.text = context.getString(R.string.cards_list_card_expiry, item.card.expirationMonth, item.card.expirationYear)
            binding.selected.isVisible = item.isSelected
        }
    }

/**
 * The layout's root must be a TextView, as the binding is built from it by a cast that fails for
 * any other root.
 */
fun cardsListAddNewCardDelegate(onClick: () -> Unit) =
    adapterDelegateViewBinding<CardsListAddNewCardItem, SquireListItem, ItemCardsListAddNewCardBinding>(
        { inflater, root -> ItemCardsListAddNewCardBinding(inflater.inflate(R.layout.item_cards_list_add_new_card, root, false) as TextView) }
    ) {
        binding.addText.setOnClickListener { onClick() }
    }
