/*
 * Declares ClickHandler, a class with no constructor parameters or members.
 */
package app.telemetry

class ClickHandler
