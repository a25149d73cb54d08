// Stand-in for Datadog's UploadFrequency, the base interval of upload jobs (the SDK is not served).
package upload

enum class UploadFrequency(val millis: Long)
