/*
 * Passes the entry's String key and the repository to jh.B_2.g inside a modifier built from size.
 * When the flag masked with 0x11 equals 16 and B() is true, Q() is called instead.
 */
package app.html

import androidx.compose.foundation.layout.c_2
import image.loader.ImageRepository

class InlineImageContent(
    @JvmField val entry: Map.Entry<*, *>,
    @JvmField val repository: ImageRepository,
    @JvmField val size: Long
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as C0.n_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x11) == 16 && (composer as C0.p_2).B()) {
            composer.Q()
        } else {
            val key = entry.key as String
            val base = O0.j_2.a
            val size = size
            val width = T0.i_2.d(size)
            val modifier = c_2.e(c_2.n(base, width), T0.i_2.b(size))
            jh.B_2.g(key, repository, modifier, null, null, false, null, null, composer, 384, 0, 2032)
        }
        return Unit
    }
}
