/*
 * Declares NamedValue, built from a name string and having no members.
 */
package app.telemetry

class NamedValue(name: String)
