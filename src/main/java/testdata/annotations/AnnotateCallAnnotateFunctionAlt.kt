/*
 * Public variant that does the same through with instead of apply: two type-use annotations, then
 * a call with the default targets.
 */
package testdata.annotations

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class AnnotateCallAnnotateFunctionAlt(
    private val name: String
) : Lambda<Unit>(1), Function1<AnnotationBuilder,Unit> {
    override operator fun invoke(builder: AnnotationBuilder) {
        // with makes the builder the receiver, and its result is discarded.
        with(builder) {
            annotate(name, Targets.TYPE_USE)
            annotate(name, Targets.TYPE_USE)
            call(name, *Targets.DEFAULTS)
        }
    }
}
