// Stand-in for Kronos' SyncResponseCache (Kronos' own has other members).
package yb

interface SyncResponseCache
