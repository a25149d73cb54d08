/*
 * Serializer for values of an open base class that creates its descriptor lazily and caches it. It
 * exposes the base class and any class annotations passed to the second constructor.
 */
package serialization.impl

import app.dispatch.ActionDispatcher
import kotlin.reflect.KClass
import serialization.descriptors.Descriptor
import serialization.internal.AbstractPolymorphicSerializer

internal class PolymorphicSerializer<T : Any> :
    AbstractPolymorphicSerializer<T> {
    /**
     * Set only by the primary constructor, which the secondary constructor calls first.
     */
    private var _baseClass: KClass<T>

    /**
     * Empty unless the second constructor supplies annotations.
     */
    var _annotations: List<Annotation> = emptyList()
    override val baseClass: KClass<T> get() = _baseClass

    // The descriptor is built on first access.
    private val descriptorLazy: Lazy<Any?> =
        lazy(LazyThreadSafetyMode.PUBLICATION, ActionDispatcher(this, 23))

    /**
     * PUBLICATION mode may run the initializer more than once under contention but keeps only the
     * first result. That result is cast to Descriptor on each read.
     */
    override val descriptor: Descriptor
        get() = descriptorLazy.value as Descriptor

    override fun toString(): String {
        return "kotlinx.serialization.PolymorphicSerializer(baseClass: $_baseClass)"
    }

    constructor(baseClass: KClass<T>) {
        this._baseClass = baseClass
    }

    constructor(baseClass: KClass<T>, classAnnotations: Array<out Annotation>) : this(baseClass) {
        _annotations = classAnnotations.asList()
    }
}
