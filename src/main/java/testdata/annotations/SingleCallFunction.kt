/*
 * Function object that adds one call for a name with a single type-use target.
 */
package testdata.annotations

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class SingleCallFunction(
    private val name: String
): Lambda<Unit>(1), Function1<AnnotationBuilder, Unit> {

    override fun invoke(
        builder: AnnotationBuilder
    ) {
        builder.call(name, Targets.TYPE_USE)
    }
}
