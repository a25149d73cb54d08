/*
 * Pairs a screen key with a transaction type, compared by both. Its string form, the key followed
 * by the type symbol, names fragment back-stack entries.
 */
package navigation

internal class ScreenEntry(
    val screenKey: String,
    val type: TransactionType,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScreenEntry) return false
        return screenKey == other.screenKey && type == other.type
    }

    override fun hashCode(): Int = screenKey.hashCode() * 31 + type.hashCode()

    override fun toString(): String = "$screenKey${type.symbol}"

    companion object
}
