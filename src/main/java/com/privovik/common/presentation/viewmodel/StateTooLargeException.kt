/*
 * Logged when a state's parcel size exceeds 65000 bytes.
 */
package com.privovik.common.presentation.viewmodel

internal class StateTooLargeException(name: String, sizeInBytes: Int) : Exception("$name tries to save $sizeInBytes that is more then 65000")
