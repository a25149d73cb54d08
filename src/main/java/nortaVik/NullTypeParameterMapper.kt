/*
 * Holds a type parameter resolver whose lookup returns null for every Java type parameter, with
 * two separate shared instances, EMPTY and NONE.
 */
package nortaVik

import descriptors.TypeParamDescriptor
import javamodel.JavaTypeParam

class NullTypeParameterMapper : TypeParameterResolver, TypeParameterLookup {
    override fun resolveTypeParameter(javaTypeParameter: JavaTypeParam): TypeParamDescriptor? {
        return null
    }

    companion object {
        @JvmField
        val EMPTY: NullTypeParameterMapper = NullTypeParameterMapper()

        @JvmField
        val NONE: NullTypeParameterMapper = NullTypeParameterMapper()
    }
}
