/*
 * Function object that adds one call for a fixed class path with the type-use target passed twice.
 */
package testdata.annotations

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

 /**
  * lam is handed to Lambda as its arity.
  */
 class SpliteratorCallFunction(
    lam:Int,
): Lambda<Unit>(lam), Function1<AnnotationBuilder, Unit> {

    override fun invoke(builder:AnnotationBuilder) {
        // The two literals join into java/util/Spliterator.
        builder.call("${"java/util/"}${"Spliterator"}", Targets.TYPE_USE, Targets.TYPE_USE)
    }
}
