/*
 * Public variant of the double-call function: one call for the name with the type-use target
 * passed twice.
 */
package testdata.annotations

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class DoubleCallFunctionAlt(
    private val name: String
):Lambda<Unit>(1), Function1<AnnotationBuilder,Unit> {

    override fun invoke(
        builder: AnnotationBuilder
    ) {
        builder.run {
            call(name, Targets.TYPE_USE, Targets.TYPE_USE)
        }
    }
}
