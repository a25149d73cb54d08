package com.privovik.squire.data.features.times

/**
 * The server knows no free time after the asked date.
 */
class NoNextAvailableTimeException : Exception()
