/*
 * Pairs the type constructors of from's declared parameters with o_2.q of the default types of
 * to's parameters, by position, and passes the map to q0_2.a_2.b.
 */
package rennedex

import Ug.p0_2
import Ug.q0_2

import dg.g_2

import J.o_2

object TypeParameterSubstitutor {
    @JvmStatic
    fun buildSubstitution(from: g_2, to: g_2): p0_2 {
        // zip would silently drop unmatched extras.
        assert(from.declaredTypeParameters.size == to.declaredTypeParameters.size)

        return q0_2.a_2.b(q0_2.b, from.declaredTypeParameters.map { it.typeConstructor }
            .zip(to.declaredTypeParameters.map { o_2.q(it.defaultType) })
            .toMap())
    }
}
