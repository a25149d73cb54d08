// Stand-in for kotlin-reflect's Java package fragment with the components that load its classes (minified).
package qg

import Cg.f_2

class q_2(val t0: Components?) {
    class Components(val d: Deserializer?)

    fun interface Deserializer {
        fun v(name: f_2, javaClass: tg.g_2): dg.g_2?
    }
}
