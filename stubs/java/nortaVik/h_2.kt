// Stand-in for kotlin-reflect's PackageFragmentProvider (minified).
package nortaVik

import jg.t_2

interface h_2 {
    fun a(fqName: t_2.FqName): List<Any?>
}
