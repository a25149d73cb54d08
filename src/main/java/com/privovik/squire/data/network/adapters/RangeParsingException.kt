/*
 * Exception with an optional message, which RangeJsonAdapter logs for half-zero ranges.
 */
package com.privovik.squire.data.network.adapters

class RangeParsingException(override val message: String? = null) : Exception(message)
