/*
 * Immutable list item describing a phone number input, exposing its fields under the InputListItem
 * names that the shared bind code reads.
 */
package com.privovik.squireui.list.delegates.inputs

import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.decoration.Decoration

data class PhoneInputListItem(
   val id: String,
   override var decorations: List<Decoration> = emptyList(),
   override val title: Text,
   override val hint: Text,
   val defaultCountryIsoCode: String?,
   override val error: Text? = null,
   override val value: PhoneNumber? = null,
   override val background: Image? = null,
   override val isEnabled: Boolean = true,
   override val isFocused: Boolean = false,
) : InputListItem<PhoneNumber>() {
    /**
     * The id doubles as the list key, so two items with the same id count as the same entry.
     */
    override val uniqueKey: String get() = id


    override val backgroundImage: Image?
        get() = background

    override val inputValue: PhoneNumber?
        get() = value

    /**
     * isEditable and shouldFocus simply mirror isEnabled and isFocused.
     */
    override val isEditable: Boolean
        get() = isEnabled

    override val shouldFocus: Boolean
        get() = isFocused
}
