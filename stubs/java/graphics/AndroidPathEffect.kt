// Stand-in for Compose's AndroidPathEffect (Compose is not in this build).
package graphics

class AndroidPathEffect(val nativePathEffect: android.graphics.PathEffect)
