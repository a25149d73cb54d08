/*
 * Finds the Effect whose key matches; throws NoSuchElementException if none does.
 */
package enums.lookup

fun lookupEffect(key: String): Effect {
    return Effect.values().first { it.key == key }
}
