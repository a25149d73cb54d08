package logging

import timber.log.Timber

/**
 * The app's short logging facade: messages and errors go to Timber's planted trees.
 */
object Logger {

    fun log(message: String) = Timber.d(message)

    fun e(message: String) = Timber.e(message)

    fun error(message: String) = Timber.e(message)

    /** The logger itself, as the package inspector reaches it. */
    @JvmField val root = this

    fun error(message: String, throwable: Throwable, args: Array<Any?>) = Timber.e(throwable, message, *args)

    fun report(throwable: Throwable) = Timber.e(throwable)
}
