// Stand-in for Datadog's InternalLogger (the SDK is not served).
package diagnostics

interface InternalLogger
