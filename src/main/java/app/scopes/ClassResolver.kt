/*
 * Maps a Java class to a class descriptor: nested classes resolve their outer class recursively
 * and look the member up by simple name, while top-level classes go through the first package
 * fragment's deserializer.
 */
package app.scopes

import Cg.f_2
import dg.g_2
import jg.t_2
import lg.c_2
import ng.j_2
import nortaVik.h_2
import qg.q_2

internal class ClassResolver(
  private val packageFragmentProvider: h_2,
  javaResolverCache: j_2,
) {
  fun resolveClass(javaClass: tg.g_2): g_2? {
    val value = (javaClass as t_2)
    val fqName = value.b()
    val clazz = value.a
    val declaringClass = clazz.declaringClass

    // Nested classes are looked up in the scope of their outer class
    if (declaringClass != null) {
      val parentFqName = t_2(declaringClass)
      return resolveClass(parentFqName)?.h0()?.e(f_2.e(clazz.simpleName), c_2.FROM_JAVA_LOADER) as? g_2
    }

    val parent = fqName.e()
    val fragments = packageFragmentProvider.a(parent)
    // With no fragment for the package, the chain of safe calls makes the result null.
    val fragment = fragments.firstOrNull() as q_2?
    val components = fragment?.t0
    val deserializer = components?.d
    return deserializer?.v(f_2.e(clazz.simpleName), javaClass)
  }
}
