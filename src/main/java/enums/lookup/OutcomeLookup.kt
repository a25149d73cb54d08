/*
 * Finds the Outcome whose key matches; throws NoSuchElementException if none does.
 */
package enums.lookup

fun lookupOutcome(key: String): Outcome {
    return Outcome.values().first { it.key == key }
}
