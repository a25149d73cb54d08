// Stand-in for Compose's StrokeCap values (Compose is not in this build).
package graphics

object StrokeCap {
    const val ROUND = 1
    const val SQUARE = 2
}
