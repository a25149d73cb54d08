/*
 * Builds a list delegate for an outlined card entry row: each change prefills the card field from
 * the item's forced card info, and creation wires field focus to the row's selected state and
 * reports the card value through the callback.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.data

import com.privovik.squire.databinding.ItemOutlinedCardInputBinding
import com.privovik.squireui.list.delegates.inputs.inputAdapterDelegate
import com.stripe.android.model.CardParams

fun outlinedCardInputDelegate(
    callback: (CardParams?) -> Unit,
) = inputAdapterDelegate<EditableCardInputListItem, CardParams, ItemOutlinedCardInputBinding>(
    inflate = { inflater, root -> ItemOutlinedCardInputBinding.inflate(inflater, root, false) },
    inputSelector = { cardInput },
    onChange = { _ ->
        // Prefill the card input when the item carries card details
        item.forcedStripeCardInfo?.let {
            // Runs only when forced card info is present; otherwise the field keeps what the user
            // typed.
            binding.cardInput.setCardDetails(
                it.expMonth,
                it.expYear,
                it.number,
                it.cvc,
                it.postalCode,
            )
        }
    },
    onCreate = {
        binding.cardInput.setOnInputFocusChanged { focused -> binding.root.isSelected = focused }
        binding.cardInput.setCardValidListener {
            // Sends the field's current value, which the callback type allows to be null.
            callback(binding.cardInput.inputValue)
        }
    },
)
