// Stand-in for Kronos' cached sync times.
package app.time

class CachedTimes(val currentTime: Long, val elapsedTime: Long, val offset: Long)
