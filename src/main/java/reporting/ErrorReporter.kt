package reporting

import timber.log.Timber

/** Reports a fault the app recovers from: it is logged, and the app goes on. */
object ErrorReporter {
    fun report(throwable: Throwable) = Timber.e(throwable)
}
