/*
 * Describes a money input row in a list, keyed by id, with the money value and the currency the
 * input uses. currency defaults to the value's currency. When they differ, the init block reports
 * an AssertionException through BookingLogger but does not throw.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.common.Money
import com.privovik.common.utils.AssertionException
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.decoration.Decoration
import logging.BookingLogger
import java.util.Currency

data class MoneyInputListItem(
    val id: String,
    override var decorations: List<Decoration> = emptyList(),
    override val title: Text,
    override val hint: Text,
    override val error: Text? = null,
    override val value: Money? = null,
    override val background: Image? = null,
    override val isEnabled : Boolean = true,
    override val isFocused: Boolean = false,
    val currency: Currency? = value?.currency,
) : InputListItem<Money>() {
    override val uniqueKey: String get() = id


    init {
        // A null value skips the check, so any currency, including null, is accepted then.
        if (value != null && value.currency != currency) {
            BookingLogger.reportError(AssertionException("currency should be the same as money.currency"))
        }
    }
}
