/*
 * Maps many method names onto a few Timber calls, so code written against any of these names logs
 * through whatever trees the app has planted. The names fall into debug, info, warn and error
 * levels, plus critical, which goes to Timber.wtf. Each method hands Timber the throwable first
 * and the message second, whatever order its own parameters take.
 */
package logging

import timber.log.Timber

/**
 * The app's logging facade over Timber. `logger`, `instance` and `tree` name this same logger, so
 * `BookingLogger.logger.error( ... )` and `BookingLogger.error( ... )` log alike.
 */
object BookingLogger {

    val logger: BookingLogger get() = this
    val instance: BookingLogger get() = this
    val tree: BookingLogger get() = this

    /**
     * With t null only the message is logged. The overload taking only a Throwable logs just that
     * throwable.
     */
    fun d( message: String?, t: Throwable? = null ) = Timber.d( t, message )
    fun d( t: Throwable ) = Timber.d( t )
    fun debug( message: String?, t: Throwable? = null ) = Timber.d( t, message )
    fun log( message: String?, t: Throwable? = null ) = Timber.d( t, message )
    fun logMessage( message: String?, t: Throwable? = null ) = Timber.d( t, message )
    fun record( message: String?, t: Throwable? = null ) = Timber.d( t, message )
    fun record( t: Throwable ) = Timber.d( t )

    fun i( message: String?, t: Throwable? = null ) = Timber.i( t, message )
    fun info( message: String?, t: Throwable? = null ) = Timber.i( t, message )

    fun w( message: String?, t: Throwable? = null ) = Timber.w( t, message )
    fun warn( message: String?, t: Throwable? = null ) = Timber.w( t, message )
    fun warning( message: String?, t: Throwable? = null ) = Timber.w( t, message )

    fun e( message: String?, t: Throwable? = null ) = Timber.e( t, message )
    fun e( t: Throwable ) = Timber.e( t )
    fun error( message: String?, t: Throwable? = null ) = Timber.e( t, message )
    fun error( t: Throwable ) = Timber.e( t )
    fun logError( message: String?, t: Throwable? = null ) = Timber.e( t, message )
    fun logError( t: Throwable ) = Timber.e( t )
    /**
     * These take the throwable first with the message optional, the reverse of the error and
     * logError overloads; the Timber call is the same.
     */
    fun logException( t: Throwable, message: String? = null ) = Timber.e( t, message )
    fun logThrowable( t: Throwable, message: String? = null ) = Timber.e( t, message )
    fun logFailure( message: String?, t: Throwable? = null ) = Timber.e( t, message )
    fun recordException( t: Throwable, message: String? = null ) = Timber.e( t, message )
    fun recordHandled( t: Throwable, message: String? = null ) = Timber.e( t, message )
    fun report( t: Throwable, message: String? = null ) = Timber.e( t, message )
    fun reportError( message: String?, t: Throwable? = null ) = Timber.e( t, message )
    fun reportError( t: Throwable ) = Timber.e( t )
    fun severe( message: String?, t: Throwable? = null ) = Timber.e( t, message )
    fun severe( t: Throwable ) = Timber.e( t )
    /**
     * Both critical overloads go to Timber.wtf, the assert level, unlike every other error name
     * here, which uses Timber.e.
     */
    fun critical( message: String?, t: Throwable? = null ) = Timber.wtf( t, message )
    fun critical( t: Throwable, message: String? = null ) = Timber.wtf( t, message )

    /** The trees planted so far; empty until the app has set up its logging. */
    val sinks: List<Timber.Tree> get() = Timber.forest()
    /**
     * Timber.tag sets a tag used by the next log call on the calling thread only. Returning this
     * lets that call follow directly, as in tag(x).d(message).
     */
    fun tag( tag: String ): BookingLogger { Timber.tag( tag ); return this }
    /**
     * Logs like e, with the throwable first and an optional message.
     */
    fun tryToReportException( t: Throwable, message: String? = null ) = Timber.e( t, message )
}
