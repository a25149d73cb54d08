package com.privovik.common.utils

/**
 * Thrown or logged where the code meets a state it assumes can't happen.
 */
class AssertionException(message: String) : Exception(message)
