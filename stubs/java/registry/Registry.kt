// Stand-in for a shared registry (library code under an invented name).
package registry

class Registry(
    val context: android.content.Context,
    val map: Map<Any, Any>,
    val count: Int,
    val options: Any?,
    val enabled: Boolean,
) {
    companion object {
        @JvmStatic
        var instance: Registry? = null
    }
}
