package annotations

/**
 * Marks a type that stands for one kind of a sealed family (here, a colour given as a resource).
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class TypeMarker
