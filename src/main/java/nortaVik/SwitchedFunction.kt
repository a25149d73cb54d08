/*
 * Holds a one-argument function whose integer kind picks one of sixteen behaviours. Each branch
 * casts the captured value and the argument to the types it needs. The branches cover annotation
 * mapping, lazy type parameter creation, list index search, reflected method filtering, scroll
 * clamping, store cleanup, parameter type lookup and font resolution. Any kind outside 0 to 14
 * runs the last branch. A captured value or argument of another type throws ClassCastException
 * when its branch casts it.
 */
package nortaVik

import contexts.ContextUtils
import density.Density
import descriptorimpl.ValueParameterImpl
import descriptorimpl.VariableImpl
import descriptors.ClassNode
import descriptors.FunctionNode
import draggable.Action
import draggable.DragNode
import draggable.Target
import effects.EffectHandle
import effects.EffectOwner
import filestore.FinalState
import filestore.SingleProcessStore
import fonts.FontRequest
import fonts.FontResolver
import geometry.Position
import javamodel.JavaAnnotationRef
import javamodel.JavaClassRef
import javamodel.JavaClassifierRef
import javamodel.JavaMethodRef
import javamodel.JavaTypeParam
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import lazyjava.LazyClass
import lazyjava.LazyMemberScope
import lazyjava.LazyTypeParameter
import lazyjava.MemberIndex
import listutil.ListUtils
import lists.IndexedItems
import lookup.DescriptorLookup
import mapping.AnnotationMapper
import raw.RawTypeMapper
import raw.TypeAttributes
import reflectjava.ReflectClass
import reflectjava.ReflectClassifierType
import reflectjava.ReflectMember
import reflectjava.ReflectMethod
import reflectjava.ReflectValueParameter
import reflection.ValueProperty
import refining.TypeRefiner
import runtime.DisposableScope
import saving.SaveRegistry
import semantics.Properties
import semantics.PropertyReceiver
import state.StateValue
import textfield.ScrollPosition
import types.SimpleTypeRef

/**
 * The captured value is the only state. It is read on every call and its type must match the kind.
 */
class SwitchedFunction(val captured: Any?, val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Keeps only the class descriptor and fixes kind 7; the mapper, type and attributes are
     * dropped.
     */
    constructor(descriptor: ClassNode?, mapper: RawTypeMapper?, type: SimpleTypeRef?, attributes: TypeAttributes?) : this(descriptor, 7)

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val annotation = p1 as JavaAnnotationRef
            val annotations = captured as LazyAnnotations
            AnnotationMapper.mapAnnotation(annotations.context, annotation, annotations.allowDeprecations)
        }
        1 -> {
            val typeParameter = p1 as JavaTypeParam
            val resolver = captured as LazyTypeParameterResolver
            // Returns null when the type parameter is not in the resolver's map. Otherwise the
            // position is the resolver's offset plus the map index, so offset 2 and index 1 give
            // position 3.
            resolver.typeParameters[typeParameter]?.let { index ->
                val context = resolver.context
                // The new context uses this resolver as its type parameter source, so nested
                // lookups go through it.
                val newContext = ResolverContext(context.components, resolver, context.qualifiersDelegate)
                val owner = resolver.owner
                LazyTypeParameter(ContextUtils.withAnnotations(newContext, owner.annotations), typeParameter, resolver.indexOffset + index, owner)
            }
        }
        2 -> {
            p1 as DisposableScope
            EffectHandle(captured as EffectOwner)
        }
        3 -> {
            // Index of the element in the list, or -1
            val items = (captured as ValueProperty).invoke() as IndexedItems
            val size = items.size()
            var result = -1
            // A linear scan with equals where the first match wins. For items [a, b, a] and
            // argument a the result is 0, and an empty list gives -1.
            for (index in 0 until size) {
                if (items.get(index) == p1) {
                    result = index
                    break
                }
            }
            result
        }
        // With no registry every value counts as savable.
        4 -> (captured as SaveRegistry?)?.canSave(p1) ?: true
        5 -> {
            // Keeps filtered methods, except Object's equals/hashCode/toString declared in an interface
            val method = p1 as JavaMethodRef
            var keep = false
            // A method the filter rejects returns false with no further checks.
            if ((captured as MemberIndex).methodFilter.invoke(method) as Boolean) {
                val member = method as ReflectMember
                val declaringClass = member.member().declaringClass
                // Only methods declared in an interface can be dropped; a class method that passes
                // the filter is always kept.
                val isObjectMethod = if (ReflectClass(declaringClass).klass.isInterface) {
                    when (member.name().asText()) {
                        "toString" -> (method as ReflectMethod).valueParameters().isEmpty()
                        "hashCode" -> (method as ReflectMethod).valueParameters().isEmpty()
                        "equals" -> {
                            // singleOrNull yields null for zero or several parameters, so equals
                            // is treated as Object's only with exactly one parameter of type
                            // java.lang.Object.
                            val type = (ListUtils.singleOrNull((method as ReflectMethod).valueParameters()) as ReflectValueParameter?)?.type
                            val classifierType = type as? JavaClassifierRef
                            if (classifierType == null) {
                                false
                            } else {
                                val classifier = (classifierType as ReflectClassifierType).classifier
                                classifier is JavaClassRef && (classifier as ReflectClass).qualifiedName().asText() == "java.lang.Object"
                            }
                        }
                        else -> false
                    }
                } else {
                    false
                }
                keep = !isObjectMethod
            }
            keep
        }
        6 -> {
            p1 as TypeRefiner
            val lazyClass = captured as LazyClass
            // The refiner argument is only cast. The flag is true when the class has an additional
            // supertype.
            LazyMemberScope(lazyClass.context, lazyClass, lazyClass.sourceClass, lazyClass.additionalSupertype != null, lazyClass.memberScope)
        }
        7 -> {
            val refiner = p1 as TypeRefiner
            (captured as ClassNode?)?.let { descriptor ->
                DescriptorLookup.classIdOf(descriptor)?.let { refiner.findClass(it) }
            }
            null
        }
        8 -> {
            // Binds the captured state value to the receiver and returns Unit.
            Properties.stateValue.assign(p1 as PropertyReceiver, captured as StateValue)
            Unit
        }
        9 -> {
            // Clamps the scroll delta so the offset stays within [0, maximum]
            var delta = (p1 as Number).toFloat()
            val position = captured as ScrollPosition
            // With offset 90, maximum 100 and delta 20, the new offset is 110, so delta becomes 10
            // and the offset ends at 100. With offset 5 and delta -8, delta becomes -5 and the
            // offset ends at 0.
            val newOffset = position.offset.read() + delta
            val maximum = position.maximum
            val offset = position.offset
            if (newOffset > maximum.read()) {
                delta = maximum.read() - offset.read()
            } else if (newOffset < 0.0f) {
                delta = -offset.read()
            }
            offset.write(offset.read() + delta)
            // Returns the delta actually applied, which can be smaller than the requested one.
            delta
        }
        10 -> {
            // A null argument skips publishing a final state, but the file path is removed from
            // the active set either way.
            val error = p1 as Throwable?
            if (error != null) {
                (captured as SingleProcessStore).stateFlow.update(null, FinalState(error))
            }
            val store = captured as SingleProcessStore
            // The set is shared by all stores, so removal happens under their common lock.
            synchronized(SingleProcessStore.activeFilesLock) {
                SingleProcessStore.activeFiles.remove(store.file().absolutePath)
            }
            Unit
        }
        11 -> {
            val function = p1 as FunctionNode
            (function.valueParameters()[(captured as ValueParameterImpl).index] as VariableImpl).type()
        }
        12 -> {
            p1 as Density
            // Rewraps the packed value produced by the captured supplier.
            Position(((captured as Function0<*>).invoke() as Position).packedValue)
        }
        13 -> {
            val request = p1 as FontRequest
            (captured as FontResolver).resolve(FontRequest(null, request.weight, request.style, request.synthesis, request.extra, null)).value
        }
        14 -> {
            (p1 as Number).toFloat()
            // Sends the node's drag state to the default target.
            DragNode.stateOf(captured as DragNode).moveTo(Target.DEFAULT)
        }
        else -> {
            (p1 as Position).packedValue
            (captured as Action).invoke()
            Unit
        }
    }
}
