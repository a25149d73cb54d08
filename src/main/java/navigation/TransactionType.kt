package navigation

/**
 * How a fragment enters its container; the symbol ends the back stack entry name.
 */
enum class TransactionType(val symbol: Char) {
    ADD('+'),
    REPLACE('='),
}
