/*
 * Function object that adds one call for a name with the type-use target listed twice.
 */
package testdata.annotations

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class DoubleCallFunction(
    private val name: String,
): Lambda<Unit>(1), Function1<AnnotationBuilder, Unit> {
    override fun invoke(
        builder: AnnotationBuilder
    ) {
        // run makes the builder the receiver, and only one call is made.
        builder.run {
            call(name, Targets.TYPE_USE, Targets.TYPE_USE)
        }
    }
}
