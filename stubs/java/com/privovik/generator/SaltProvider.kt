// Stand-in for the native library's salt contract (absent from the tree).
package com.privovik.generator

/**
 * Supplies the salt appended to the request checksum data.
 */
interface SaltProvider {
    fun salt(): String
}
