// Stand-in for kotlin-reflect's SyntheticJavaPartsProvider, which adds members to a class's scope (an internal type under an invented name).
package app.scopes

import Bf.b_2
import Cg.f_2
import dg.g_2
import nortaVik.i_2

interface ScopeContributor {
    fun addFunctionsTo(context: i_2, thisDescriptor: g_2, result: MutableList<FunctionDescriptor>)

    fun addFunctionsByName(context: i_2, thisDescriptor: g_2, name: f_2, result: MutableList<SimpleFunctionDescriptor>)

    fun recordLookup(context: i_2, thisDescriptor: g_2, name: f_2, location: b_2)

    fun addPropertiesByName(context: i_2, thisDescriptor: g_2, name: f_2, result: MutableList<PropertyDescriptor>)

    fun getFunctions(context: i_2, thisDescriptor: g_2): List<FunctionDescriptor>

    fun getProperties(context: i_2, thisDescriptor: g_2): List<PropertyDescriptor>

    fun getNestedClasses(context: i_2, thisDescriptor: g_2): List<g_2>
}
