/*
 * Fills descriptor builders for a sealed class serializer, with kind choosing the level. Kind 0
 * fills the outer descriptor and creates a kind 1 instance for the same owner to fill the nested
 * value descriptor.
 */
package serialization.impl

import kotlin.jvm.functions.Function1
import serialization.descriptors.ContextualKind
import serialization.descriptors.DescriptorBuilder
import serialization.internal.StringSerializer
import app.support.SupportUtils

internal class SealedDescriptorBuilder(
    private val owner: SealedClassSerializer<*>,
    private val kind: Int
) : Function1<DescriptorBuilder, Unit> {

    /**
     * Any kind other than 0 takes the subclass branch.
     */
    override fun invoke(p1: DescriptorBuilder) {
        when (kind) {
            0 -> {
                p1.element("type", StringSerializer.descriptor)
                // The value element is contextual and named after the base class; for example,
                // Shape gives "kotlinx.serialization.Sealed<Shape>".
                p1.element(
                    "value",
                    SupportUtils.buildSerialDescriptor(
                        serialName = "kotlinx.serialization.Sealed<${owner.baseClass.simpleName}>",
                        kind = ContextualKind,
                        typeParameters = arrayOf(),
                        builderAction = SealedDescriptorBuilder(owner, 1)
                    )
                )
                p1.annotations = owner.classAnnotations
            }

            else -> {
                // Adds one element per entry of serializersByName, keyed by serial name. For
                // example, entries circle and square give two elements carrying their serializers'
                // descriptors.
                for ((name, serializer) in owner.serializersByName) {
                    p1.element(
                        elementName = name,
                        descriptor = serializer.descriptor
                    )
                }
            }
        }
    }

}
