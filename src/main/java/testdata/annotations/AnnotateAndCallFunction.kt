/*
 * Function object that adds one type-use annotation and then one type-use call for a fixed name on
 * a builder.
 */
package testdata.annotations

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class AnnotateAndCallFunction(
private val name:String
): Lambda<Unit>(1), Function1<AnnotationBuilder,Unit> {
    /**
     * annotate runs before call on the same builder.
     */
    override fun invoke(builder: AnnotationBuilder) {
        builder.apply {
            annotate(name,Targets.TYPE_USE)
            call(name,Targets.TYPE_USE)
        }
    }
}
