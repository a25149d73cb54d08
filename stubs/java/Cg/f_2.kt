// Stand-in for kotlin-reflect's Name (minified).
package Cg

class f_2(val name: String) {
    companion object {
        @JvmStatic
        fun e(name: String): f_2 = f_2(name)
    }
}
