/*
 * Function object that adds one annotation for a name with the type-use target listed three times.
 */
package testdata.annotations

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class TripleArrayFunction(
    private val name: String
):Lambda<Unit>(1), Function1<AnnotationBuilder,Unit> {

    override fun invoke(
        builder: AnnotationBuilder
    ) {
        // All three targets go to one annotate call, not three separate calls.
        builder.annotate(
            name,
            Targets.TYPE_USE,
            Targets.TYPE_USE,
            Targets.TYPE_USE
        )
    }
}
