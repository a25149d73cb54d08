package com.privovik.common.data.storage.converters

/**
 * Room type converter for Currency, held by the services DAO; the services rows store the
 * currency code and read it back with Currency.getInstance.
 */
class CurrencyConverter
