/*
 * Finds the Measure whose key matches; throws NoSuchElementException if none does.
 */
package enums.lookup

fun lookupMeasure(key: String): Measure {
    return Measure.values().first { it.key == key }
}
