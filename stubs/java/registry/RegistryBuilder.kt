// Stand-in for the builder of a shared registry (library code under an invented name).
package registry

class RegistryBuilder(context: android.content.Context) {
    val context: android.content.Context = context.applicationContext ?: context
    val map: Map<Any, Any> = emptyMap()
    val options: Any? = null
    val enabled: Boolean = false
    val count: Int = 0
}
