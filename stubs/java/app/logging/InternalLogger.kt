// Stand-in for Datadog's InternalLogger (the SDK is not served).
package app.logging

interface InternalLogger
