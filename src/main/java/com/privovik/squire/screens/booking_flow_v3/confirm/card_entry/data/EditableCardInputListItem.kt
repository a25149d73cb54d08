/*
 * Describes a card-number input row for the card entry list and maps its constructor values onto
 * the property names InputListItem expects. The id serves as the unique key, and the hint defaults
 * to the card-number string resource.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.data

import com.privovik.common.data.payment.cards.StripeCardInfo
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.delegates.inputs.InputListItem
import com.stripe.android.model.CardParams

data class EditableCardInputListItem(
    private val id: String,

    override var decorations: List<Decoration> = emptyList(),
    override val title: Text,
    override val error: Text? = null,

    override val background: Image? = null,
    override val isEnabled: Boolean = true,
    override val isFocused: Boolean = false,

    override val hint: Text = Text.ResText(R.string.cc_number),

    val forcedStripeCardInfo: StripeCardInfo? = null,
    val showMakeCardDefault: Boolean = false,
) : InputListItem<CardParams>() {

    override val uniqueKey: String = id

    /**
     * Compares all ten constructor values. The derived properties below need no separate check
     * because they come straight from background, isEnabled and isFocused.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditableCardInputListItem) return false

        if (id != other.id) return false
        if (decorations != other.decorations) return false
        if (title != other.title) return false
        if (error != other.error) return false
        if (background != other.background) return false
        if (isEnabled != other.isEnabled) return false
        if (isFocused != other.isFocused) return false
        if (hint != other.hint) return false
        if (forcedStripeCardInfo != other.forcedStripeCardInfo) return false
        if (showMakeCardDefault != other.showMakeCardDefault) return false

        return true
    }

    /**
     * Always null, so the row never holds typed CardParams as part of its own state.
     */
    override val inputValue: CardParams? = null
    /**
     * These properties forward constructor values under the base class's names; for example,
     * isEnabled = false gives isEditable = false. All are vals set at construction, so they never
     * drift from their sources.
     */
    override val backgroundImage: Image? = background
    override val isEditable: Boolean = isEnabled
    override val shouldFocus: Boolean = isFocused
}
