/*
 * Represents an amount as whole cents of a java.util.Currency, adds amounts that share a currency,
 * and parses decimal strings into cents. For formatting, centsToDecimal turns the cents into a
 * BigDecimal. That value goes to a DecimalFormat whose symbols are replaced by the currency and by
 * the symbol chosen in currencySymbol.
 */
package com.privovik.common

import logging.BookingLogger
import java.io.Serializable
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

data class Money(
    val currency: Currency,
    val cents: Long
) : Serializable {

    /**
     * Computed once per instance and declared outside the constructor, so it plays no part in
     * equals or copy.
     */
    val symbol = currencySymbol(currency)

    companion object {
        fun withCents(money: Money, cents: Long) = Money(money.currency, cents)

        fun format2(money: Money) = run {
            val df = NumberFormat.getCurrencyInstance() as DecimalFormat
            val dfs = DecimalFormatSymbols()
            dfs.currency = money.currency
            dfs.currencySymbol = money.symbol
            df.decimalFormatSymbols = dfs
            df.isGroupingUsed = true
            // Zero and positive whole amounts drop the decimals: 500 cents prints as 5 and 550 as
            // 5.50. An amount below 100 cents, such as 50, keeps two digits (0.50), and so does
            // -500.
            if (money.cents == 0L || (money.cents >= 100 && money.cents % 100 == 0L)) {
                df.maximumFractionDigits = 2
                df.minimumFractionDigits = 0
            } else {
                df.minimumFractionDigits = 2
                df.maximumFractionDigits = 2
            }
            df.format(centsToDecimal(money.cents))
        }
    }

    fun formatWith(df: DecimalFormat): String {
        // The caller's fraction-digit limits are read first and set again after the symbols
        // change, so they decide the output. The DecimalFormat passed in keeps the new symbols
        // afterwards.
        val maxFractionDigits = df.maximumFractionDigits
        val minFractionDigits = df.minimumFractionDigits
        val dfs = DecimalFormatSymbols()
        dfs.currency = currency
        dfs.currencySymbol = symbol
        df.decimalFormatSymbols = dfs
        df.minimumFractionDigits = minFractionDigits
        df.maximumFractionDigits = maxFractionDigits
        return df.format(centsToDecimal(cents))
    }

    fun isNotZero() = cents != 0L

    operator fun plus(subtractive: Money) =
        if (currency != subtractive.currency) {
            throw IllegalArgumentException("Currency of Money you operation on should be same")
        } else {
            Money(currency, cents + subtractive.cents)
        }

}

/**
 * Dividing by 100 always terminates, so it is exact: 1234 becomes 12.34.
 */
fun centsToDecimal(cents: Long): BigDecimal =
    BigDecimal(cents).divide(BigDecimal(100))

fun currencySymbol(currency: Currency): String =
    if (currency.getSymbol(Locale.US).contains("$")) {
        "$"
    } else if (currency.currencyCode == "GBP") {
        "£"
    } else {
        currency.symbol
    }

fun parseMoney(value: String, currency: Currency): Money? =
    try {
        if (value.isEmpty()) {
            null
        } else {
            // "12.34" becomes 1234. "1.005" becomes 100.5, so longValueExact throws and the result
            // is null. An input that is not a number also ends in null after being logged, while
            // an empty string returns null without logging.
            val bd = BigDecimal(value).multiply(BigDecimal.valueOf(100))
            val cents = bd.longValueExact()
            Money(currency, cents)
        }
    } catch (ex: Exception) {
        BookingLogger.logError("money parse error", ex)
        null
    }
