/*
 * Describes a card input row in the list, with its title, error, background, enabled and focus
 * flags, and a hint that defaults to a card hint string. The item never supplies a card value.
 * Equality and hashing are written out by hand over every field, so the id alone does not decide
 * sameness.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.R
import com.privovik.squireui.list.decoration.Decoration
import com.stripe.android.model.CardParams

public class CardInputListItem(
    private val itemId: String,
    decorations: List<Decoration> = emptyList(),
    override val title: Text,
    override val error: Text? = null,
    override val background: Image? = null,
    override val isEnabled: Boolean = true,
    override val isFocused: Boolean = false,
    override val hint: Text = Text.ResText(R.string.card_input_hint)
) : InputListItem<CardParams>() {

    /**
     * This is mutable and part of equals and hashCode, so reassigning it changes the item's hash
     * while the item may sit in a hashed collection.
     */
    override var decorations: List<Decoration> = decorations

    override val uniqueKey: String get() {
        return itemId
    }

    /**
     * Always null, so the payload binder hands a null value to the card input.
     */
    override val inputValue: CardParams? get() = null

    override fun toString(): String {
        return "CardInputListItem(id=$itemId, decorations=$decorations, title=$title, " +
                "error=$error, background=$background, isEnabled=$isEnabled, " +
                "isFocused=$isFocused, hint=$hint)"
    }

    override fun hashCode(): Int {
        var result = itemId.hashCode()
        result = 31 * result + decorations.hashCode()
        result = 31 * result + title.hashCode()
        // Kotlin's nullable hashCode gives 0 for null, so a missing error or background still
        // folds into the result.
        result = 31 * result + error.hashCode()
        result = 31 * result + background.hashCode()
        result = 31 * result + isEnabled.hashCode()
        result = 31 * result + isFocused.hashCode()
        result = 31 * result + hint.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardInputListItem) return false
        if (itemId != other.itemId) return false
        if (decorations != other.decorations) return false
        if (title != other.title) return false
        if (error != other.error) return false
        if (background != other.background) return false
        if (isEnabled != other.isEnabled) return false
        if (isFocused != other.isFocused) return false
        if (hint != other.hint) return false
        return true
    }
}
