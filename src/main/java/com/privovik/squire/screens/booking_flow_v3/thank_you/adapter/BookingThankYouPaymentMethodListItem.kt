/*
 * Holds the data for a payment-method row: an icon, a title, an optional status label and
 * decorations, with id as the list key.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you.adapter

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.label.Label
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

/**
 * Unlike the confirmation-code item, decorations has no default and equals is not overridden, so
 * two instances are equal only when they are the same object.
 */
public class BookingThankYouPaymentMethodListItem(
    public val id: String,
    public val icon: Image,
    public val title: Text,
    override var decorations: List<Decoration>,
    public val statusLabel: Label?,
) : SquireUniqueListItem(), HasDecorations {

  override val uniqueKey: String
    get() = id
}
