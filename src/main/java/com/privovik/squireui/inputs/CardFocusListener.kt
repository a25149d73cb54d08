/*
 * Reacts to a view gaining focus by clearing the expiry field's focus listener and attaching a
 * layout listener to the card widget that carries the CVC code, the card input and the postal
 * field.
 */
package com.privovik.squireui.inputs

import android.view.View
import com.stripe.android.view.CardInputWidget
import com.stripe.android.view.ExpiryDateEditText
import com.stripe.android.view.PostalCodeEditText

class CardFocusListener(val expiryInput: ExpiryDateEditText?,
                        val cardWidget: CardInputWidget,
                        val cvcCode: String, val cardInput: SquireCardInput,
                        val postalCodeInput: PostalCodeEditText?) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Losing focus does nothing, and once the expiry listener is nulled that field reports no
        // further focus changes.
        if (hasFocus) {
            expiryInput?.onFocusChangeListener = null

            cardWidget.addOnLayoutChangeListener(
                CardInputOnNextLayoutListener(
                    cardWidget,
                    cvcCode,
                    cardInput,
                    postalCodeInput
                )
            )
        }
    }

}
