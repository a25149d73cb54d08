/*
 * Function object that adds two type-use annotations for a name to a builder, then a call with the
 * default targets.
 */
package testdata.annotations

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class AnnotateCallAnnotateFunction(
 private val name:String
): Lambda<Unit>(1), Function1<AnnotationBuilder,Unit> {
    override fun invoke(builder: AnnotationBuilder) {
        builder.apply {
            annotate(name,Targets.TYPE_USE)
            annotate(name,Targets.TYPE_USE)
            // The DEFAULTS array is spread into separate target arguments.
            call(name,*Targets.DEFAULTS)
        }
    }
}
