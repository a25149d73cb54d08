/*
 * Finds the Behavior whose key matches; throws NoSuchElementException if none does.
 */
package enums.lookup

fun lookupBehavior(key: String): Behavior {
    return Behavior.values().first { it.key == key }
}
