// Stand-in for Compose's Stroke draw style, its join and cap as their Int values (Compose is not in this build).
package drawing

class Stroke(
    val width: Float,
    val miter: Float,
    val join: Int,
    val cap: Int,
    val pathEffect: Any?,
) : DrawStyle()
