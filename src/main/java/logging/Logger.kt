package logging

import timber.log.Timber

/**
 * The app's short logging facade: messages and errors go to Timber's planted trees.
 */
object Logger {

    fun log(message: String) = Timber.d(message)

    fun e(message: String) = Timber.e(message)

    fun error(message: String) = Timber.e(message)

    fun report(throwable: Throwable) = Timber.e(throwable)
}
