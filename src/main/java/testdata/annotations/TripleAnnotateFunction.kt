/*
 * Function object that adds two type-use annotations for a name, then one type-use call.
 */
package testdata.annotations

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class TripleAnnotateFunction(
private val name:String
): Lambda<Unit>(1), Function1<AnnotationBuilder,Unit> {
    override fun invoke(builder: AnnotationBuilder) {
        builder.apply {
            annotate(name,Targets.TYPE_USE)
            annotate(name,Targets.TYPE_USE)
            call(name,Targets.TYPE_USE)
        }
    }
}
