package com.privovik.squire.screens.appointment_details

import com.privovik.common.Money
import com.privovik.common.utils.MoneyUtils
import com.privovik.resources.Color
import com.privovik.resources.Text
import com.privovik.squire.R
import java.util.Currency

/** An amount in cents of [currency], as the details show money. */
internal fun Long.toPlainText(currency: Currency): Text =
    Text.PlainText(Money(currency, this).formatWith(MoneyUtils.preciseCurrencyFormat))

/** A deducted amount (discount, refund, promo), in the accent colour. */
internal fun Money.toColoredText(): Text =
    Text.ColoredText(Color.ThemeColor(R.attr.sqPrimary), cents.toPlainText(currency))
