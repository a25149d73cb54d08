// Stand-in for kotlin-reflect's ReflectJavaClass, with its class and its qualified name (minified).
package jg

class t_2(val a: Class<*>) : tg.g_2 {
    fun b(): FqName = FqName(a.name)

    /** The qualified name; e() is its parent. */
    class FqName(val value: String) {
        fun e(): FqName = FqName(value.substringBeforeLast('.', ""))
    }
}
