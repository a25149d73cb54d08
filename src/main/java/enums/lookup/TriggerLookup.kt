/*
 * Finds the Trigger whose key matches; throws NoSuchElementException if none does.
 */
package enums.lookup

fun lookupTrigger(key: String): Trigger {
    return Trigger.values().first { it.key == key }
}
