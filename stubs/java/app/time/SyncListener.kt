// Stand-in for Kronos' SyncListener as Datadog wraps it (Kronos' own has other members).
package app.time

interface SyncListener
