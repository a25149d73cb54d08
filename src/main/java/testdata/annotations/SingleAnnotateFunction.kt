/*
 * Function object that adds one annotation for a name with the type-use target given twice.
 */
package testdata.annotations

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class SingleAnnotateFunction(
    private val name:String
):Lambda<Unit>(1), Function1<AnnotationBuilder,Unit> {
    override fun invoke(builder:AnnotationBuilder) {
        builder.annotate(name, Targets.TYPE_USE, Targets.TYPE_USE)
    }
}
