/*
 * Combines several scope contributors into one by forwarding every call to each inner contributor
 * in list order. The add methods share the caller's result list, so each inner contributor appends
 * after the previous ones, and the get methods concatenate the inner lists. Nothing is
 * deduplicated; an empty list makes the add methods no-ops and the get methods return empty lists.
 */
package app.scopes

import Bf.b_2
import Cg.f_2
import dg.g_2
import nortaVik.i_2

class CompositeScopeContributor(
  private val inner: List<ScopeContributor>,
) : ScopeContributor {
  override fun addFunctionsTo(
    context: i_2,
    thisDescriptor: g_2,
    result: MutableList<FunctionDescriptor>,
  ) = inner.forEach { it.addFunctionsTo(context, thisDescriptor, result) }

  override fun addFunctionsByName(
    context: i_2,
    thisDescriptor: g_2,
    name: f_2,
    result: MutableList<SimpleFunctionDescriptor>,
  ) = inner.forEach { it.addFunctionsByName(context, thisDescriptor, name, result) }

  override fun recordLookup(
    context: i_2,
    thisDescriptor: g_2,
    name: f_2,
    location: b_2,
  ) = inner.forEach { it.recordLookup(context, thisDescriptor, name, location) }

  override fun addPropertiesByName(
    context: i_2,
    thisDescriptor: g_2,
    name: f_2,
    result: MutableList<PropertyDescriptor>,
  ) = inner.forEach { it.addPropertiesByName(context, thisDescriptor, name, result) }

  /**
   * For inner [a, b] the result is a's functions followed by b's.
   */
  override fun getFunctions(context: i_2, thisDescriptor: g_2): List<FunctionDescriptor> =
    inner.flatMap { it.getFunctions(context, thisDescriptor) }

  override fun getProperties(context: i_2, thisDescriptor: g_2): List<PropertyDescriptor> =
    inner.flatMap { it.getProperties(context, thisDescriptor) }

  override fun getNestedClasses(context: i_2, thisDescriptor: g_2): List<g_2> =
    inner.flatMap { it.getNestedClasses(context, thisDescriptor) }
}
