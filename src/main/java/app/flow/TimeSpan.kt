/*
 * Time quantity kept as a plain tick count with no unit conversion.
 */
package app.flow

class TimeSpan(val ticks: Long) : TimeQuantity
