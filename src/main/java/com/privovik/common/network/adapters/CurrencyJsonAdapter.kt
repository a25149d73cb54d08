package com.privovik.common.network.adapters

import cc.l
import cc.p_2
import cc.s_2
import java.util.Currency

/**
 * Convenience adapter between ISO 4217 currency code from/to Java's equivalent [Currency]
 */
class CurrencyJsonAdapter: l<Currency>() {
    /**
     * Codes are uppercased before lookup, so lowercase codes from the server parse too.
     */
    override fun a(reader: p_2): Currency = Currency.getInstance(reader.o()!!.uppercase())
    /**
     * Written lowercase, the opposite of the uppercase lookup on reading.
     */
    override fun e(writer: s_2, value: Currency?) { writer.m(value!!.currencyCode!!.lowercase()) }
}
