// Stand-in for Compose's StrokeJoin values (Compose is not in this build).
package graphics

object StrokeJoin {
    const val ROUND = 1
    const val BEVEL = 2
}
