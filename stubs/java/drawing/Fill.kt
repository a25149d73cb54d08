// Stand-in for Compose's Fill draw style (Compose is not in this build).
package drawing

object Fill : DrawStyle()
