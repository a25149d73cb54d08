/*
 * Function object that adds one annotation for a name with two type-use targets, then emits the
 * boolean primitive kind.
 */
package testdata.annotations

import app.scopes.PrimitiveKind
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class BooleanAnnotateFunction(
private val name:String
): Lambda<Unit>(1), Function1<AnnotationBuilder,Unit> {
    override fun invoke(builder: AnnotationBuilder) {
        builder.apply {
            // Both targets go into a single annotate call.
            annotate(name,Targets.TYPE_USE,Targets.TYPE_USE)
            emit(PrimitiveKind.BOOLEAN)
        }
    }
}
