/*
 * Holds a salt as bytes. It is taken from a SaltProvider when one is given, and otherwise read
 * lazily from the native library the first time the lazy value is accessed.
 */
package com.privovik.common.network.interceptors.tools

import com.privovik.generator.NativeLib
import com.privovik.generator.SaltProvider

import javax.inject.Inject

class CheckSumGenerator @Inject constructor() {

    private var salt = ByteArray(0)

    constructor(saltProvider: SaltProvider) : this() {
        salt = saltProvider.salt().encodeToByteArray()
    }

    // Falls back to the native salt when none was provided
    val saltProvider: Lazy<ByteArray> = lazy {
        if (salt.isEmpty()) {
            NativeLib().salt().encodeToByteArray()
        } else {
            salt
        }
    }
}
