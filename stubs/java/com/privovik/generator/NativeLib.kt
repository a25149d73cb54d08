// Stand-in for the app's native library (absent from the tree) that holds the request-checksum salt.
package com.privovik.generator

/**
 * Gives the salt from the run's setting: the system property `squire.checksumSalt`, else the
 * environment variable `SQUIRE_CHECKSUM_SALT`, the same setting the backend stand-in checks with.
 * Empty when neither is set.
 */
class NativeLib : SaltProvider {

    override fun salt(): String =
        System.getProperty( "squire.checksumSalt" )?.takeIf { it.isNotEmpty() }
            ?: System.getenv( "SQUIRE_CHECKSUM_SALT" )
            ?: ""
}
