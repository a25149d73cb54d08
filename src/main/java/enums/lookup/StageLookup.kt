/*
 * Finds the Stage whose key matches; throws NoSuchElementException if none does.
 */
package enums.lookup

fun lookupStage(key: String): Stage {
    return Stage.values().first { it.key == key }
}
