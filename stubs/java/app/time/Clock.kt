// Stand-in for Kronos' clock as Datadog wraps it (Kronos' own Clock has other members).
package app.time

interface Clock {
    fun now(): Long
}
