/*
 * Finds the Priority whose key.toString() equals key; throws NoSuchElementException otherwise.
 */
package enums.lookup

fun lookupPriority(key: String): Priority {
    return Priority.values().first { it.key.toString() == key }
}
