// Stand-in for Datadog's raw batch event (the SDK is not served).
package persistence

class RawEvent(val data: ByteArray)
