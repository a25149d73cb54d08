/*
 * Function object that adds the same type-use annotation for a name twice and makes no call.
 */
package testdata.annotations

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class DoubleAnnotateFunction(
private val name:String
): Lambda<Unit>(1), Function1<AnnotationBuilder,Unit> {
    override fun invoke(builder: AnnotationBuilder) {
        builder.apply {
            annotate(name,Targets.TYPE_USE)
            annotate(name,Targets.TYPE_USE)
        }
    }
}
