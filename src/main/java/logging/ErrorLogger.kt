package logging

import timber.log.Timber

/**
 * Reports a fault that the app recovers from, over Timber.
 */
object ErrorLogger {

    fun logError( t: Throwable ) = Timber.e( t )
}
