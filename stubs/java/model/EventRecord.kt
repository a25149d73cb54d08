// Stand-in for an event Datadog writes (the SDK is not served).
package model

interface EventRecord
