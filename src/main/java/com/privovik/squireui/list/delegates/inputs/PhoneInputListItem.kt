package com.privovik.squireui.list.delegates.inputs

import phone.PhoneNumber
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.decoration.Decoration

/**
 * Phone number input row; defaultCountryIsoCode may be null.
 */
data class PhoneInputListItem(
   override val id: String,
   override var decorations: List<Decoration> = emptyList(),
   override val title: Text,
   override val hint: Text,
   val defaultCountryIsoCode: String?,
   override val error: Text? = null,
   val value: PhoneNumber? = null,
   private val background: Image? = null,
   val isEnabled: Boolean = true,
   val isFocused: Boolean = false,
) : InputListItem<PhoneNumber>() {

    /**
     * These overrides expose the private constructor fields under the InputListItem names, so
     * isFocused drives shouldFocus and isEnabled drives isEditable.
     */
    override val backgroundImage: Image?
        get() = background

    override val inputValue: PhoneNumber?
        get() = value

    override val isEditable: Boolean
        get() = isEnabled

    override val shouldFocus: Boolean
        get() = isFocused
}
