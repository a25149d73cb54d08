/*
 * Times code either around a suspend block or between a startMeasure and a stopMeasure call with
 * the same name, running a Firebase Performance trace alongside whenever Firebase is available.
 * Elapsed time comes from SystemClock.elapsedRealtime. Both paths end in logMeasurement, which
 * logs durations over 2 ms and reports a TooLongOperationException once a duration reaches its
 * limit. startMeasure and stopMeasure share the concurrent measurements map keyed by name, so a
 * stop must follow a start under that name, and a second start replaces the first entry.
 */
package com.privovik.common.utils

import android.os.SystemClock
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.BookingLogger

/**
 * Measures execution of the block and saves it in Firebase as trace. Reports executions that take at least [maxDelayMs].
 */
suspend inline fun <T> measureExecution(
    name: String,
    maxDelayMs: Long = 5_000L,
    crossinline block: suspend () -> T
): T {
    // newTrace runs only when getInstance succeeds; otherwise the IllegalStateException is logged
    // and timing continues without a trace.
    val trace =
        try {
            FirebasePerformance.getInstance()
        } catch (@Suppress("SwallowedException") e: IllegalStateException) {
            BookingLogger.instance.error(
                "FirebasePerformance is not initialized. Unit Test?",
                e
            )
            null
        }?.newTrace(name)
    trace?.start()
    val startClockTime = SystemClock.elapsedRealtime()
    // Through finally, the time is logged and reported even when block throws, and the exception
    // still reaches the caller.
    return try {
        block()
    } finally {
        val tookTimeMs = SystemClock.elapsedRealtime() - startClockTime
        trace?.stop()

        logMeasurement(name, tookTimeMs, maxDelayMs)
    }
}

private val measurements = ConcurrentHashMap<String, MeasureData>()

private data class MeasureData(
    val trace: Trace?,
    val startTime: Long
)

/**
 * Starts measuring under the given name and starts a Firebase trace for it.
 */
fun startMeasure(
    name: String
) {
    val trace =
        try {
            FirebasePerformance.getInstance()
        } catch (@Suppress("SwallowedException") e: IllegalStateException) {
            BookingLogger.instance.error(
                "FirebasePerformance is not initialized. Unit Test?",
                e
            )
            null
        }?.newTrace(name)
    trace?.start()
    val startClockTime = SystemClock.elapsedRealtime()

    measurements[name] = MeasureData(trace, startClockTime)
}

/**
 * Stops the measuring started by [startMeasure], stops its Firebase trace and logs the measurement.
 */
fun stopMeasure(
    name: String,
    maxDelayMs: Long = 4_000L,
    limitToShort: Boolean = false,
    noop: Boolean = false
) {
    // remove both fetches and clears the entry, so a second stop under the same name finds nothing
    // and warns unless noop is set.
    val data = measurements.remove(name)

    if (data == null) {
        if (!noop) {
            BookingLogger.instance.warning("Measure: $name was not started")
        }
    } else {
        val stopTime = SystemClock.elapsedRealtime()
        val trace = data.trace
        trace?.stop()

        val tookTimeMs = stopTime - data.startTime
        // With limitToShort, runs of one minute or more are dropped, e.g. 90,000 ms is neither
        // logged nor reported.
        if (!limitToShort || tookTimeMs < 1.minutes.inWholeMilliseconds) {
            logMeasurement(name, tookTimeMs, maxDelayMs)
        }
    }
}

@PublishedApi
internal fun logMeasurement(
    name: String,
    tookTimeMs: Long,
    maxDelayMs: Long
) {
    // No log output is set up yet, so try again a little later
    if (BookingLogger.instance.sinks.isEmpty()) {
        // Each retry launches a new coroutine after 100 ms, until the logger has a sink.
        GlobalScope.launch {
            delay(100)
            logMeasurement(name, tookTimeMs, maxDelayMs)
        }
        return
    }

    if (tookTimeMs > 2) {
        BookingLogger.instance
            .tag(name)
            .info("Measure: $name in $tookTimeMs ms")
    }

    // Reaching the limit counts, e.g. 4,000 ms reports under stopMeasure's default but not under
    // measureExecution's 5,000.
    if (tookTimeMs >= maxDelayMs) {
        BookingLogger.instance.tryToReportException(
            TooLongOperationException(tookTimeMs, name),
            "Measure: $name"
        )
    }
}

private class TooLongOperationException(
    tookMilliseconds: Long,
    tag: String
) :
    Exception("Measure: $tag in $tookMilliseconds ms")
