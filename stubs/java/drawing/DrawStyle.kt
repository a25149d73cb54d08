// Stand-in for Compose's DrawStyle (Compose is not in this build).
package drawing

sealed class DrawStyle
