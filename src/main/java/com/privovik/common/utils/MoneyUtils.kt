/*
 * Builds three currency formatters once from the default locale when the object is first used;
 * they differ only in fraction digits: up to two, at least two, or none.
 */
package com.privovik.common.utils

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

object MoneyUtils {
    private val locale: Locale = Locale.getDefault()

    val currencyFormat: DecimalFormat =
        (NumberFormat.getCurrencyInstance(locale) as DecimalFormat).apply {
            isGroupingUsed = true
            // E.g. 12 shows without decimals and 12.5 as 12.5.
            minimumFractionDigits = 0
            maximumFractionDigits = 2
        }

    val preciseCurrencyFormat: DecimalFormat =
        (NumberFormat.getCurrencyInstance(locale) as DecimalFormat).apply {
            minimumFractionDigits = 2
        }

    val wholeCurrencyFormat: DecimalFormat =
        (NumberFormat.getCurrencyInstance(locale) as DecimalFormat).apply {
            maximumFractionDigits = 0
        }
}
